package com.image.edit.mten.entity;

/**
 * 刷新MainActivity 相关事件
 */

public final class RefreshMainEvent {
}

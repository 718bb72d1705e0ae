package com.image.edit.mten.ads;

/**
 * 广告弹窗关闭事件
 * */
public class AdDialogCloseEvent{
}

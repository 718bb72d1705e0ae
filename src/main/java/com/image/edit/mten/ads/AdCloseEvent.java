package com.image.edit.mten.ads;

/**
 * 广告关闭的事件
 * */
public class AdCloseEvent{
}

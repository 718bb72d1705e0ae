/*
 * Reads the screen size from the resources' display metrics, in pixels, or in dp for the width.
 */
package com.image.edit.mten.ads;

import android.content.Context;

/**
 * 屏幕尺寸（开屏广告的期望尺寸）
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getScreenWidthDp(Context context) {
        return pxToDp(context, getScreenWidth(context));
    }

    /**
     * Divides by the density factor: 1080 px at density 3.0 is 360 dp.
     */
    public static float pxToDp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }
}

/*
 * Stand-in for Umeng's UMConfigure (com.umeng.commonsdk, not served): analytics set-up, a no-op here.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    /**
     * Every argument is ignored here, whereas Umeng's UMConfigure.init sets up the SDK with the
     * app key and channel.
     */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}

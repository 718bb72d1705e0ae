/*
 * Starts the ad SDK once per process and keeps the personalized-ads choice. init goes through
 * initSdk, which calls TTAdSdk.init with the config from buildAdConfig only the first time and
 * reports success straight to later callers. The choice is stored in the "ADNotice" preferences
 * under "isOpen" (default true). buildPersonalAdsData encodes it into the config's data string,
 * and setPersonalAdsEnabled pushes it to the running SDK.
 */
package com.image.edit.mten.ads;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.image.edit.mten.App;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 穿山甲广告 SDK 初始化与配置
 */
public class AdSdkHelper {
    /**
     * Set right after TTAdSdk.init returns, not in its callback, so later init calls report
     * success without waiting for or checking the first start.
     */
    private static boolean initialized = false;

    private static void initSdk(TTAdSdk.InitCallback callback) {
        if (!initialized) {
            //sdk初始化
            TTAdSdk.init(App.getContext(), buildAdConfig(), callback);
            initialized = true;
        } else {
            // A null callback is allowed on repeat calls; the first call hands it to the SDK as
            // is.
            if (callback != null) {
                callback.success();
            }
        }
    }

    /**
     * 构建广告配置
     */
    private static TTAdConfig buildAdConfig() {
        TTAdConfig.Builder builder;
        // Both branches set the same data and texture-view options, and only the other branch adds
        // directDownloadNetworkType(). adMode is read once at init, so changing it later does not
        // rebuild the config.
        if (AdConfig.adMode == 2) {
            builder = new TTAdConfig.Builder()
                    .appId(AdConfig.getAppChannel())
                    .data(buildPersonalAdsData(isPersonalAdsEnabled()))
                    .useTextureView(true)//使用TextureView控件播放视频
                    .debug(false) //关闭调试日志
                    .allowShowNotify(true);
        } else {
             builder = new TTAdConfig.Builder()
                    .appId(AdConfig.getAppChannel())
                    .directDownloadNetworkType()
                    .data(buildPersonalAdsData(isPersonalAdsEnabled()))
                    .useTextureView(true)//使用TextureView控件播放视频
                    .allowShowNotify(true)//是否允许sdk展示通知栏提示
                    .debug(false);//关闭调试日志
        }
        return builder.supportMultiProcess(false).build();
    }

    public static TTAdManager getAdManager(){
        return  TTAdSdk.getAdManager();
    }

    /**
     * 构建个性化广告数据
     */
    private static String buildPersonalAdsData(boolean isOpen) {
        // For isOpen true this yields [{"name":"personal_ads_type","value":"1"}]. On a JSON error
        // it logs and returns an empty string.
        try {
            JSONArray arr = new JSONArray();
            JSONObject personalAd = new JSONObject();
            personalAd.put("name", "personal_ads_type");
            personalAd.put("value", isOpen ? "1" : "0");
            arr.put(personalAd);
            return arr.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取个性化广告设置
     *
     * @return true为开启个性化广告 false为关闭个性化广告
     */
    public static boolean isPersonalAdsEnabled() {
        // Returns true when the choice was never saved.
        SharedPreferences preferences = App.getContext().getSharedPreferences("ADNotice", Context.MODE_PRIVATE);
        return preferences.getBoolean("isOpen", true);
    }

    /**
     * 初始化广告SDK
     */
    public static void init(TTAdSdk.InitCallback callback) {
        initSdk(callback);
    }


    /**
     * 设置个性化广告开关
     *
     * @param isOpen 是否开启个性化广告
     */
    public static void setPersonalAdsEnabled(boolean isOpen) {
        SharedPreferences preferences = App.getContext().getSharedPreferences("ADNotice", Context.MODE_PRIVATE);
        preferences.edit().putBoolean("isOpen", isOpen).apply();
        // The preference write runs asynchronously via apply, but the running SDK gets a new
        // config at once carrying only the data field.
        TTAdSdk.updateAdConfig(new TTAdConfig.Builder()
                .data(buildPersonalAdsData(isOpen))
                .build());
    }
}

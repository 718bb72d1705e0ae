/*
 * Process-wide static ad settings read by the manager, the SDK helper and the base pages:
 * placement code ids behind getters and setters, plus the public flags adEnabled, adsBlocked and
 * adMode. In the shown code, mode 0 skips the full-screen ad and bottom banner, mode 2 adds the
 * confirm-dialog reward flow, and other nonzero values load ads without that dialog.
 */
package com.image.edit.mten.ads;

public class AdConfig {
    public static String appId = "YOUR_APP_ID";
    /**
     * AdSdkHelper.buildAdConfig passes this value to the SDK builder's appId.
     */
    private static String appChannel = "1";
    //插屏
    private static String interstitialCodeId ="";
    //全屏
    private static String fullScreenCodeId = "";
    private static String rewardCodeId = "";
    //横幅
    private static String bannerCodeId ="";

    /**
     * 是否显示广告
    * */
    public static boolean adEnabled = true;
    /**
     * 是否屏蔽
     */
    public static boolean adsBlocked = false;
    /**
     * 广告模式，0 不显示，2 显示视频广告
     * */
    public static int adMode =  0;



    public static String getAppChannel() {
        return appChannel;
    }

    public static String getBannerCodeId() {
        return bannerCodeId;
    }

    public static String getRewardCodeId() {
        return rewardCodeId;
    }
    public static String getInterstitialCodeId() {
        return interstitialCodeId;
    }

    public static String getFullScreenCodeId() {
        return fullScreenCodeId;
    }



    /**
     * Code ids start empty and are read only when an ad slot is built, so these setters must run
     * before the matching request.
     */
    public static void setAppChannel(String appChannel) {
        AdConfig.appChannel = appChannel;
    }

    public static void setBannerCodeId(String bannerCodeId) {
        AdConfig.bannerCodeId = bannerCodeId;
    }

    public static void setRewardCodeId(String rewardCodeId) {
        AdConfig.rewardCodeId = rewardCodeId;
    }
    public static void setReservedCodeId(String feedAppCodeId) {
    }
    public static void setInterstitialCodeId(String interstitialCodeId) {
        AdConfig.interstitialCodeId = interstitialCodeId;
    }

    public static void setFullScreenCodeId(String fullScreenCodeId) {
        AdConfig.fullScreenCodeId = fullScreenCodeId;
    }
}

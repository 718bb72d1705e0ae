/*
 * Shows the launch screen: it fetches a remote configuration, writes ad flags and ad unit ids into
 * static fields, then after a short delay either starts the splash ad SDK and shows a splash ad or
 * goes straight to the main screen. Control runs from initViews to fetchAdConfig or
 * fetchAppConfig, then scheduleAdInit, initAdSdk and loadSplashAd, and every failure or close path
 * ends in jumpToMain. Both fetch methods share retryCount, so one instance makes at most three
 * requests before moving on. State is handed on through static fields of AdConfig and
 * AdBaseActivity that outlive this activity.
 */
package com.image.edit.mten.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.image.edit.mten.MainActivity;
import com.image.edit.mten.R;
import com.image.edit.mten.ads.AdBaseActivity;
import com.image.edit.mten.ads.AdConfig;
import com.image.edit.mten.ads.AdSdkHelper;
import com.image.edit.mten.ads.ScreenUtils;
import com.image.edit.mten.base.BaseActivity;
import com.image.edit.mten.entity.AdConfigModel;
import com.rxjava.rxlife.RxLife;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.Map;

import io.reactivex.rxjava3.observers.DefaultObserver;
import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

public class LauncherActivity extends BaseActivity {
    private static final String TAG = "广告TAG";
    /**
     * Starts at 1, so requests go 1 → 2 → 3 and the third failure passes the "> 2" check and stops
     * retrying.
     */
    private int retryCount = 1;

    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this runs ahead of
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    protected void initViews() {
        // Launched again on top of a running task: just close this screen
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        // Static ad timing state survives across activities in the same process, so it is reset at
        // every fresh launch.
        AdBaseActivity.lastAdShownTime = 0;

        AdBaseActivity.lastAdCheckTime = 0;
        AdBaseActivity.adConfirmEnabled = true;
        // With a stored channel other than "1" and a non-empty interstitial id, the config is
        // queried by that channel; otherwise it is queried by the package key, whose response also
        // fills the channel and the ad unit ids.
        if (!"1".equals(AdConfig.getAppChannel()) &&
                !TextUtils.isEmpty(AdConfig.getInterstitialCodeId())) {
            fetchAdConfig();
        } else {
            fetchAppConfig();
        }
    }

    /**
     * Every exit path of the launch flow ends here; clearing the container detaches any splash
     * view before the activity finishes.
     */
    private void jumpToMain() {
        startActivity(new Intent(this, MainActivity.class));
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        finish();
    }

    private void fetchAdConfig() {
        RxHttpFormParam rxHttp = RxHttp.postForm("api/queryConfigByKey");
        rxHttp.add("key", AdConfig.getAppChannel());
        rxHttp.asClass(AdConfigModel.class).to(RxLife.toMain(this))
                .subscribe(new DefaultObserver<AdConfigModel>() {
                    @Override
                    public void onError(Throwable e) {
                        // Network errors retry the same request until retryCount passes 2, then
                        // continue with whatever AdConfig already holds.
                        if (retryCount > 2) {
                            scheduleAdInit();
                        } else {
                            retryCount++;
                            fetchAdConfig();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(AdConfigModel adConfigModel) {

                        if (adConfigModel.getCode() == 200) {
                            Map<String, String> adc = adConfigModel.getObj();
                            if (adc != null) {
                                String status = adc.get("status");
                                // Status "0" together with the build channel's entry being "1.1"
                                // blocks ads outright, whatever closeAd says.
                                if ("0".equals(status) && "1.1".equalsIgnoreCase(adc.get(getString(R.string.channel)))) {
                                    AdConfig.adsBlocked = true;
                                } else {
                                    String channel = getString(R.string.channel);
                                    boolean huaweiOrVivo = ("huawei".equals(channel) || "vivo".equals(channel));
                                    // Otherwise closeAd -1 falls back to the channel's "1.1"
                                    // entry; for the two named channels closeAd == 1 blocks; any
                                    // other channel is again decided by its "1.1" entry, so
                                    // closeAd 0 with entry "1.1" still blocks.
                                    AdConfig.adsBlocked = adConfigModel.getCloseAd() != -1 ? (huaweiOrVivo ? adConfigModel.getCloseAd() == 1 : "1.1".equalsIgnoreCase(adc.get(getString(R.string.channel)))) : "1.1".equalsIgnoreCase(adc.get(getString(R.string.channel)));
                                }

                                // adMode starts from vacation, is forced to 0 when status is "0",
                                // and the next entry can still override it to 1 or 2, so that
                                // entry has the last word.
                                AdConfig.adMode = adConfigModel.getVacation();
                                if ("0".equals(status)){
                                    AdConfig.adMode = 0;
                                }

                                String meizu = adc.get("meizu");
                                if ("1".equals(meizu)){
                                    AdConfig.adMode = 1;
                                }else if ("2".equals(meizu)){
                                    AdConfig.adMode = 2;
                                }

                                String baidu = adc.get("baidu");

                                if (!TextUtils.isEmpty(baidu)) {
                                    try {
                                        // The entry is in minutes, stored as milliseconds: "5"
                                        // gives 300000; a non-numeric value keeps the previous
                                        // interval.
                                        AdBaseActivity.adIntervalMillis = 60 * 1000 * Integer.parseInt(baidu);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }

                            } else {
                                // Without a map, or with a code other than 200, only closeAd == 1
                                // blocks ads.
                                AdConfig.adsBlocked = adConfigModel.getCloseAd() == 1;
                            }
                        } else {
                            AdConfig.adsBlocked = adConfigModel.getCloseAd() == 1;
                        }

                        // Runs after every successful response, whatever its code, so the launch
                        // always moves on.
                        scheduleAdInit();
                    }
                });
    }

    private void initAnalytics() {
        // Only reached from initAdSdk, so analytics start only when ads are not blocked; the build
        // channel is reported as the analytics channel.
        UMConfigure.init(this, AdConfig.appId, getString(R.string.channel), UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    private void initAdSdk() {
        if (!AdConfig.adsBlocked) {
            initAnalytics();
            Log.i(TAG, "开始初始化");
            // An SDK already initialised earlier in the process skips straight to loading the ad.
            if (TTAdSdk.isInitSuccess()) {
                Log.i(TAG, "初始化成功1");
                loadSplashAd();
            } else {
                AdSdkHelper.init(new TTAdSdk.InitCallback() {
                    @Override
                    public void fail(int code, String msg) {
                        Log.i(TAG, "初始化失败");
                        // A failed init sets the shared blocked flag, so later ad checks in the
                        // process see ads as off.
                        AdConfig.adsBlocked = true;
                        jumpToMain();
                    }

                    @Override
                    public void success() {
                        Log.i(TAG, "初始化成功");
                        loadSplashAd();
                    }
                });
            }
        } else {
            jumpToMain();
        }
    }

    private void loadSplashAd() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        int width = ScreenUtils.getScreenWidth(LauncherActivity.this);
        int height = ScreenUtils.getScreenHeight(LauncherActivity.this);
        float expressWidthDp = ScreenUtils.getScreenWidthDp(this);
        // The express size takes width directly in dp and height converted from pixels, while the
        // image size uses raw pixels.
        float expressHeightDp = ScreenUtils.pxToDp(LauncherActivity.this, height);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getInterstitialCodeId())
                .setExpressViewAcceptedSize(expressWidthDp, expressHeightDp)
                .setImageAcceptedSize(width, height)
                .build();

        // The final argument, 3500, is the load timeout in milliseconds; load and render failures
        // both go to the main screen.
        AdSdkHelper.getAdManager().createAdNative(this).loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess() {

            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {

                if (csjSplashAd == null) {
                    return;
                }
                // The container is made visible before the ad view is attached to it.
                mSplashContainer.setVisibility(View.VISIBLE);
                csjSplashAd.showSplashView(mSplashContainer);
                csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                        Log.d(TAG, "onAdShow");
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                        Log.d(TAG, "onAdClicked");
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
                        // Any close type, skip or countdown end, leads to the main screen.
                        jumpToMain();
                    }
                });
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                jumpToMain();
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                jumpToMain();
            }
        }, 3500);
    }

    private void fetchAppConfig() {
        RxHttpFormParam rxHttp = RxHttp.postForm("api/queryConfigByKey");
        // Queried by package name; the response supplies the channel and every ad unit id kept in
        // AdConfig.
        rxHttp.add("key", "com.image.edit.mten");
        rxHttp.asClass(AdConfigModel.class).to(RxLife.toMain(this))
                .subscribe(new DefaultObserver<AdConfigModel>() {
                    @Override
                    public void onError(Throwable e) {
                        if (retryCount > 2) {
                            scheduleAdInit();
                        } else {
                            retryCount++;
                            fetchAppConfig();
                        }

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(AdConfigModel adConfigModel) {
                        if (adConfigModel.getCode() == 200) {
                            Map<String, String> adc = adConfigModel.getObj();
                            if (adc != null) {
                                // Each fixed map key fills one ad unit slot, regardless of what
                                // the key name says.
                                String channel = adc.get("appName");
                                AdConfig.setAppChannel(channel);

                                AdConfig.setInterstitialCodeId(adc.get("huawei"));
                                AdConfig.setFullScreenCodeId(adc.get("vivo"));
                                AdConfig.setRewardCodeId(adc.get("xiaomi"));

                                AdConfig.setBannerCodeId(adc.get("oppo"));
                                AdConfig.setReservedCodeId(adc.get("three"));


                                String curChannel = getString(R.string.channel);
                                boolean huaweiOrVivo = ("huawei".equals(curChannel) || "vivo".equals(curChannel));
                                // Same blocking rule as fetchAdConfig, but without the status "0"
                                // short cut.
                                AdConfig.adsBlocked = adConfigModel.getCloseAd() != -1 ? (huaweiOrVivo ? adConfigModel.getCloseAd() == 1 : "1.1".equalsIgnoreCase(adc.get(getString(R.string.channel)))) : "1.1".equalsIgnoreCase(adc.get(getString(R.string.channel)));
                                AdConfig.adMode = adConfigModel.getVacation();
                                // As in fetchAdConfig, status "0" zeroes adMode before the next
                                // entry may set 1 or 2.
                                if ("0".equals(adc.get("status"))){
                                    AdConfig.adMode = 0;
                                }

                                String meizu = adc.get("meizu");
                                if ("1".equals(meizu)){
                                    AdConfig.adMode = 1;
                                }else if ("2".equals(meizu)){
                                    AdConfig.adMode = 2;
                                }

                                String baidu = adc.get("baidu");
                                if (!TextUtils.isEmpty(baidu)) {
                                    try {
                                        AdBaseActivity.adIntervalMillis = 60 * 1000 * Integer.parseInt(baidu);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                AdConfig.adsBlocked = adConfigModel.getCloseAd() == 1;
                            }
                        } else {
                            AdConfig.adsBlocked = adConfigModel.getCloseAd() == 1;
                        }

                        scheduleAdInit();
                    }
                });
    }


    private void scheduleAdInit() {
        // Without an interstitial id no splash ad can be requested, so ads are blocked before
        // initAdSdk runs.
        if (TextUtils.isEmpty(AdConfig.getInterstitialCodeId())) {
            AdConfig.adsBlocked = true;
        }
        // The 500 ms delay is skipped if the activity is already finishing by then, so no SDK init
        // or navigation starts from a closed screen.
        new Handler().postDelayed(() -> {
            if (!isFinishing()) initAdSdk();
        }, 500);
    }

    @Override
    public void finish() {
        super.finish();
        // Zero enter and exit animations make the switch to the main screen instant.
        overridePendingTransition(0, 0);
    }
}

/*
 * Base activity that ties a screen to the shared full-screen ad manager and to EventBus ad events.
 * showBannerAds loads a full-screen ad and banners, at most once per interval across all
 * activities. checkAndShowFullScreenAd records this class as the page waiting for an ad and, in
 * mode 2, asks the manager for the confirm dialog. When an AdCloseEvent arrives on the main
 * thread, the instance whose class name was recorded runs onAdFlowFinished. The static fields are
 * shared by every instance and by AdBaseFragment.
 */
package com.image.edit.mten.ads;

import android.os.Bundle;
import android.view.ViewGroup;

import com.image.edit.mten.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AdBaseActivity extends BaseActivity {

    /**
     * 是否已发起全屏广告
     */
    protected boolean adPending = false;

    /**
     * 是否显示广告确认弹窗
     */
    public static boolean adConfirmEnabled = true;

    /**
     * 广告显示间隔，默认1小时
     */
    public static long adIntervalMillis = 1000 * 60 * 60L;

    /**
     * 上次广告显示时间
     */
    public static long lastAdShownTime = 0;

    /**
     * 上次判断广告是否显示的时间
     */
    public static long lastAdCheckTime = 0;

    /**
     * 等待广告关闭的页面类名
     */
    public static String pendingAdClassName = null;

    /**
     * Does nothing in mode 0. Otherwise the manager is pointed at this activity first, because it
     * shows the ad in whichever activity was set last.
     */
    private void loadFullScreenAd() {
        //不显示广告
        if (AdConfig.adMode == 0) return;
        adPending = true;
        FullScreenAdManager mgr = FullScreenAdManager.getInstance();
        mgr.setHostActivity(this);
        mgr.loadAndShowFullScreenAd();
    }

    private void showBanner(ViewGroup banner) {
        FullScreenAdManager mgr = FullScreenAdManager.getInstance();
        mgr.setHostActivity(this);
        mgr.showBannerAd(banner);
    }

    /**
     * Hook for subclasses. It runs directly when ads are blocked or the mode is not 2, and
     * otherwise when the matching AdCloseEvent arrives.
     */
    protected void onAdFlowFinished() {
    }

    /**
     * 显示广告
     */
    protected void showBannerAds(ViewGroup mBannerContainer, ViewGroup mBannerContainerBottom) {
        if (AdConfig.adsBlocked) return;
        // lastAdCheckTime starts at 0, so the first call passes. It is set before loading, so with
        // the default 3,600,000 ms a call 10 minutes later (600,000 ms) does nothing, even if the
        // first load failed.
        if (System.currentTimeMillis() - lastAdCheckTime >= adIntervalMillis) {
            lastAdCheckTime = System.currentTimeMillis();
            loadFullScreenAd();
            // Only the bottom banner depends on the mode. The top one is requested in every mode,
            // and the manager still checks adEnabled and adsBlocked.
            if (AdConfig.adMode != 0) {
                showBanner(mBannerContainerBottom);
            }
            showBanner(mBannerContainer);
        }
    }

    /**
     * 视频模式下显示观看广告弹窗，否则直接结束广告流程
     */
    protected void checkAndShowFullScreenAd() {
        if (AdConfig.adsBlocked) {
            onAdFlowFinished();
            return;
        }
        // Set before branching, because the manager may post AdCloseEvent at once (for example
        // when the confirm dialog is not allowed), and adClose needs the name to match.
        pendingAdClassName = getClass().getName();
        if (AdConfig.adMode == 2) {
            FullScreenAdManager mgr = FullScreenAdManager.getInstance();
            mgr.setHostActivity(this);
            mgr.showRewardDialog();
        } else {
            onAdFlowFinished();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(AdCloseEvent event) {
        // AdCloseEvent goes to every registered page, and the name check picks the one that
        // started the flow. Clearing the name first stops a later event from running the hook
        // again.
        if (getClass().getName().equals(pendingAdClassName)) {
            pendingAdClassName = null;
            onAdFlowFinished();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adDialogClose(AdDialogCloseEvent adCloseEvent) {
        // AdDialogCloseEvent is posted when a direct full-screen load is skipped or fails, so the
        // pending mark is dropped.
        if (adPending) {
            adPending=false;
        }
    }

    /**
     * 销毁时取消 EventBus 注册
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so EventBus drops this destroyed activity.
        EventBus.getDefault().unregister(this);
    }

}

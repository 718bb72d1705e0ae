/*
 * Single shared manager that requests and shows full-screen video and banner ads through one SDK
 * loader, in whatever activity was last passed to setHostActivity. Callers set the host, then call
 * showBannerAd, loadAndShowFullScreenAd for an immediate ad, or showRewardDialog. Confirming that
 * dialog leads to showFullScreenVideo, which shows the cached fullScreenAd if present, otherwise
 * loads and shows one, and after each close preloads the next. Results go out on EventBus:
 * AdCloseEvent when a confirmed video closes or the reward flow cannot start, AdDialogCloseEvent
 * when a direct load is skipped or fails.
 */
package com.image.edit.mten.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.image.edit.mten.App;
import com.image.edit.mten.R;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 全屏视频和横幅广告管理器
 */
public class FullScreenAdManager {

    /**
     * Created on the first getInstance call and kept for the process.
     */
    private static FullScreenAdManager instance;

    /**
     * Filled only by a background load (showOnLoad false) and cleared when that ad closes, so one
     * ad is not shown twice.
     */
    private TTFullScreenVideoAd fullScreenAd;
    private TTAdNative adLoader;

    /**
     * Replaced on every setHostActivity and held until the next one. Ad display, the confirm
     * dialog and the dislike dialog all use it.
     */
    private Activity hostActivity;

    private FullScreenAdManager() {
        // Built against the application context, so the loader does not depend on any host
        // activity.
        adLoader = AdSdkHelper.getAdManager().createAdNative(App.getContext());
    }

    private void postAdCloseEvent() {
        EventBus.getDefault().post(new AdCloseEvent());
    }

    private void postAdDialogCloseEvent() {
        EventBus.getDefault().post(new AdDialogCloseEvent());
    }

    public static FullScreenAdManager getInstance() {
        if (instance == null) {
            instance = new FullScreenAdManager();
        }
        // While the loader is null, each access tries to create it again.
        if (instance.adLoader == null) {
            instance.adLoader = AdSdkHelper.getAdManager().createAdNative(App.getContext());
        }
        return instance;
    }

    /**
     * 显示视频全屏广告
     */
    private void showFullScreenVideo() {
        // Without a cached ad the method falls back to load-and-show. If that load fails it posts
        // AdCloseEvent, so the waiting page still finishes.
        if (fullScreenAd == null) {
            loadFullScreenAd(true);
        } else {
            fullScreenAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                @Override
                public void onAdClose() {
                    //广告关闭
                    Log.d("广告TAG", "Callback --> FullVideoAd close");
                    // Cleared before posting the event and preloading, so the next call shows the
                    // preloaded ad or loads a new one rather than replaying this one.
                    fullScreenAd = null;
                    postAdCloseEvent();
                    //加载下一个广告
                    loadFullScreenAd(false);
                }

                @Override
                public void onAdShow() {
                    Log.d("广告TAG", "Callback --> FullVideoAd show");
                }

                @Override
                public void onAdVideoBarClick() {
                    Log.d("广告TAG", "Callback --> FullVideoAd bar click");
                }

                @Override
                public void onSkippedVideo() {
                    Log.d("广告TAG", "Callback --> FullVideoAd skipped");
                }

                @Override
                public void onVideoComplete() {
                    Log.d("广告TAG", "Callback --> FullVideoAd complete");
                }
            });
            //直接展示广告
            fullScreenAd.showFullScreenVideoAd(hostActivity);
        }
    }

    /**
     * 加载并直接展示全屏视频广告
     */
    public void loadAndShowFullScreenAd() {
        // The skip path posts AdDialogCloseEvent so adPending in the base page is reset even
        // though nothing loads. The slot below uses the reward code id, a 500 x 500 dp express
        // size and orientation 1, the vertical one per its comment.
        if (adLoader == null || !AdConfig.adEnabled || AdConfig.adsBlocked) {
            postAdDialogCloseEvent();
            return;
        }
        //创建全屏视频广告请求参数
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getRewardCodeId())
                //期望模板广告的大小,单位dp
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setOrientation(1) //期望视频的播放方向：竖屏
                .build();
        //请求广告
        adLoader.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                //失败
                Log.i("广告TAG", "插屏广告，" + code + " : " + message);
                // Failure here posts AdDialogCloseEvent, not AdCloseEvent, so a page waiting in
                // pendingAdClassName is left as is.
                postAdDialogCloseEvent();
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // Shown at once without an interaction listener and never cached, so its close
                // posts no event and starts no preload.
                ad.showFullScreenVideoAd(hostActivity);
            }

            // Cache callbacks are ignored because the ad is shown from the load callback.
            @Override
            public void onFullScreenVideoCached() {
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
            }
        });
    }

    /**
     * 请求广告
     *
     * @param showOnLoad 是否立即显示（true=加载后立即显示；false=仅缓存广告）
     */
    public void loadFullScreenAd(boolean showOnLoad) {
        //创建全屏视频广告请求参数
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getFullScreenCodeId())
                .build();
        //请求广告，对请求回调的广告作渲染处理
        adLoader.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                Log.i("广告TAG", "全屏视频广告，" + code + " : " + message);
                // Only a load meant for immediate display reports failure, with AdCloseEvent. A
                // failed preload is silent and leaves fullScreenAd unchanged.
                if (showOnLoad) {
                    postAdCloseEvent();
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // A preload result replaces any ad already cached.
                if (!showOnLoad) {
                    fullScreenAd = ad;
                } else {
                    ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                        @Override
                        public void onAdClose() {
                            //广告关闭
                            Log.d("广告TAG", "Callback --> FullVideoAd close");
                            // Unlike showFullScreenVideo's listener, this one leaves fullScreenAd
                            // alone because this ad was never cached. It then preloads the next
                            // one.
                            postAdCloseEvent();
                            //加载下一个广告
                            loadFullScreenAd(false);
                        }

                        @Override
                        public void onAdShow() {
                            Log.d("广告TAG", "Callback --> FullVideoAd show");
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            Log.d("广告TAG", "Callback --> FullVideoAd bar click");
                        }

                        @Override
                        public void onSkippedVideo() {
                            Log.d("广告TAG", "Callback --> FullVideoAd skipped");
                        }

                        @Override
                        public void onVideoComplete() {
                            Log.d("广告TAG", "Callback --> FullVideoAd complete");
                        }
                    });
                    //直接展示广告
                    ad.showFullScreenVideoAd(hostActivity);
                }
            }

            @Override
            public void onFullScreenVideoCached() {
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
            }
        });
    }

    /**
     * Returns this for chaining. Call it before any show method, since they all read hostActivity.
     */
    public FullScreenAdManager setHostActivity(Activity activity) {
        this.hostActivity = activity;
        return this;
    }

    /**
     * 请求横幅广告
     *
     * @param bannerContainer 广告所在的布局
     */
    public void showBannerAd(ViewGroup bannerContainer) {
        // Returns without posting any event, unlike the full-screen paths.
        if (!AdConfig.adEnabled || AdConfig.adsBlocked) return;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getBannerCodeId()) //广告代码位
                .setSupportDeepLink(true)
                .setAdCount(3) //请求广告数量
                .setExpressViewAcceptedSize(600, 90) //期望模板广告view的size,单位dp
                .build();

        adLoader.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("广告TAG", "showBannerBottom code==" + code + ", message = " + message);
            }

            // 广告请求成功
            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // Up to three ads are requested, but only the first is used; an empty or null
                // result shows nothing.
                if (list == null || list.isEmpty() || list.get(0) == null) return;
                TTNativeExpressAd bannerView = list.get(0);
                // Sets the carousel slide interval to 3,000 ms.
                bannerView.setSlideIntervalTime(3 * 1000);
                bannerView.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // The view is added only after rendering succeeds, replacing what the
                        // container held. With a null container the ad renders but is not placed.
                        if (bannerContainer != null) {
                            bannerContainer.removeAllViews();
                            bannerContainer.addView(view);
                        }
                    }
                });
                //dislike设置
                bindDislike(bannerView, bannerContainer);
                //渲染广告
                bannerView.render();
            }
        });
    }

    /**
     * 绑定自定义 dislike 弹窗
     */
    private void bindDislike(TTNativeExpressAd ad, final ViewGroup container) {
        final DislikeInfo info = ad.getDislikeInfo();
        // No custom dialog is bound when there are no filter words to list.
        if (info == null || info.getFilterWords() == null || info.getFilterWords().isEmpty()) return;
        // The dialog's context is the host at bind time, not the host when the user opens it.
        DislikeDialog dislikeDialog = new DislikeDialog(hostActivity, info);
        dislikeDialog.setOnFilterWordSelectedListener(new DislikeDialog.OnFilterWordSelectedListener() {
            @Override
            public void onFilterWordSelected(FilterWord filterword) {
                // Any selection, including a null word, removes the banner.
                container.removeAllViews();
            }
        });
        dislikeDialog.setOnDislikeDismissListener(new DislikeDialog.OnDislikeDismissListener() {
        });
        ad.setDislikeDialog(dislikeDialog);
    }

    /**
     * 显示观看广告的确认弹窗，确认后展示全屏视频广告
     * 条件不满足时直接发送广告关闭事件
     */
    public void showRewardDialog() {
        // adConfirmEnabled becomes false after the first confirmation. From then on every call
        // posts AdCloseEvent at once, and the page finishes without a dialog or ad.
        if (adLoader == null || !AdConfig.adEnabled || AdConfig.adsBlocked || !AdBaseActivity.adConfirmEnabled) {
            postAdCloseEvent();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity)
                .setTitle("提示")
                .setMessage("观看广告可以解锁所有功能哦！")
                .setIcon(R.mipmap.ic_launcher)
                .setCancelable(false)
                .setPositiveButton("观看广告", new DialogInterface.OnClickListener() {
                    // Turns off later dialogs before showing, whether or not the video then loads.
                    public void onClick(DialogInterface dialog, int id) {
                        //之后不再显示确认弹窗
                        AdBaseActivity.adConfirmEnabled = false;
                        //显示全屏视频广告
                        showFullScreenVideo();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Cancelling posts no event, so the waiting page's onAdFlowFinished does
                        // not run and pendingAdClassName stays set.
                        dialog.cancel();
                    }
                });
        // The dialog is not cancelable, so only its two buttons close it.
        AlertDialog alert = builder.create();
        alert.show();
    }
}

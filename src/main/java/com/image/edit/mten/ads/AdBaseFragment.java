/*
 * Fragment form of the reward-ad flow in AdBaseActivity: it writes and reads the same static
 * pendingAdClassName, keyed by the fragment's class name, and hosts the confirm dialog in its
 * activity.
 */
package com.image.edit.mten.ads;

import android.os.Bundle;

import com.image.edit.mten.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AdBaseFragment extends BaseFragment {

    private boolean adPending = false;


    protected void onAdFlowFinished() {
    }


    protected void checkAndShowFullScreenAd() {
        if (AdConfig.adsBlocked) {
            onAdFlowFinished();
            return;
        }
        AdBaseActivity.pendingAdClassName = getClass().getName();
        if (AdConfig.adMode == 2) {
            FullScreenAdManager mgr = FullScreenAdManager
                    .getInstance();
            // requireActivity throws IllegalStateException if the fragment is not attached to an
            // activity.
            mgr.setHostActivity(requireActivity());
            mgr.showRewardDialog();
        } else {
            onAdFlowFinished();
        }
    }

    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(AdCloseEvent event) {
        // Matches against the shared static, so only the page class that recorded the name
        // finishes. The name is cleared before the hook runs.
        if (getClass().getName().equals(AdBaseActivity.pendingAdClassName)) {
            AdBaseActivity.pendingAdClassName = null;
            onAdFlowFinished();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adDialogClose(AdDialogCloseEvent adCloseEvent) {
        if (adPending) {
            adPending=false;
        }
    }

    /**
     * 销毁时取消 EventBus 注册
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}

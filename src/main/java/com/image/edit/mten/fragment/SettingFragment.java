/*
 * Shows the settings page: a top-bar title, a personalized-ads toggle, and three rows that open
 * other screens. The toggle's icon is set from the stored ad preference when the views are set up.
 * Each tap on it flips that preference, swaps the icon and shows a short message. All four clicks
 * go through one handler that switches on the view id.
 */
package com.image.edit.mten.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.image.edit.mten.R;
import com.image.edit.mten.activity.FeedbackActivity;
import com.image.edit.mten.activity.PrivacyActivity;
import com.image.edit.mten.ads.AdSdkHelper;
import com.image.edit.mten.base.BaseFragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class SettingFragment extends BaseFragment {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.qib_user_notice)
    ImageView qib_user_notice;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_ui;
    }

    @Override
    protected void initViews() {
        topBar.setTitle("我的");
        // Reads the stored flag so the icon matches the current setting each time the views are
        // set up.
        boolean personalizedEnabled = AdSdkHelper.isPersonalAdsEnabled();
        qib_user_notice.setImageResource(personalizedEnabled
                ? R.mipmap.icon_set_notice_open
                : R.mipmap.icon_set_notice_close);
        // The toggle is shown only when the build's channel string equals one specific value. For
        // every other channel it is GONE.
        qib_user_notice.setVisibility("vivo".equals(getString(R.string.channel))
                ? View.VISIBLE
                : View.GONE);
    }

    @OnClick({R.id.feedback, R.id.policy, R.id.layoutPrivacy, R.id.qib_user_notice})
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.qib_user_notice:
                // Reads the flag fresh on each tap, not from the icon, so the icon and the stored
                // setting come back into line even if they differed before.
                boolean current = AdSdkHelper.isPersonalAdsEnabled();
                if (current) {
                    qib_user_notice.setImageResource(R.mipmap.icon_set_notice_close);
                    AdSdkHelper.setPersonalAdsEnabled(false);
                    Toast.makeText(getActivity(), "个性化推荐已关闭", Toast.LENGTH_SHORT).show();
                } else {
                    qib_user_notice.setImageResource(R.mipmap.icon_set_notice_open);
                    AdSdkHelper.setPersonalAdsEnabled(true);
                    Toast.makeText(getActivity(), "个性化推荐已开启", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.feedback:
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;
            case R.id.policy:
                // The policy row and the privacy row open the same screen and differ only in the
                // int passed: 1 here, 0 below.
                PrivacyActivity.start(getContext(), 1);
                break;
            case R.id.layoutPrivacy:
                PrivacyActivity.start(getContext(), 0);
                break;
        }
    }

}

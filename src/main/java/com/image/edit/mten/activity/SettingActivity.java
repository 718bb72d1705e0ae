/*
 * Settings screen with a back button, entries for feedback, the privacy page and the policy page,
 * and a personalized-ads switch. The switch icon always mirrors the stored setting. The switch is
 * shown only when the build's channel string matches one value.
 */
package com.image.edit.mten.activity;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.image.edit.mten.R;
import com.image.edit.mten.ads.AdBaseActivity;
import com.image.edit.mten.ads.AdSdkHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class SettingActivity extends AdBaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;


    @BindView(R.id.qib_user_notice)
    ImageView qib_user_notice;

    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_ui;
    }

    @Override
    protected void initViews() {
        topBar.setTitle("我的");
        topBar.addLeftBackImageButton().setOnClickListener(view -> onBackClick(view));
        // The icon is set from the stored flag so it matches the setting each time the screen
        // opens.
        if (AdSdkHelper.isPersonalAdsEnabled()) {
            qib_user_notice.setImageResource(R.mipmap.icon_set_notice_open);
        } else {
            qib_user_notice.setImageResource(R.mipmap.icon_set_notice_close);
        }

        // On any other channel value the switch is removed from layout entirely.
        if("vivo".equals(getString(R.string.channel))){
            qib_user_notice.setVisibility(View.VISIBLE);
        }else {
            qib_user_notice.setVisibility(View.GONE);
        }
        showBannerAds(bannerView, findViewById(R.id.bannerView2));
    }

    /**
     * Single handler for four views; the generated view binding routes clicks here by view id.
     */
    @OnClick({R.id.feedback, R.id.layoutPrivacy, R.id.policy, R.id.qib_user_notice})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.feedback:
                Intent it = new Intent(activity, FeedbackActivity.class);
                startActivity(it);
                break;
            case R.id.layoutPrivacy:
                // PrivacyActivity.start is called with 0 for the privacy entry and 1 for the
                // policy entry.
                PrivacyActivity.start(activity, 0);
                break;
            case R.id.policy:
                PrivacyActivity.start(activity, 1);
                break;
            case R.id.qib_user_notice:
                // Flips the stored flag and swaps the icon in the same branch so they cannot
                // disagree, then toasts the new state.
                if (AdSdkHelper.isPersonalAdsEnabled()) {
                    qib_user_notice.setImageResource(R.mipmap.icon_set_notice_close);
                    AdSdkHelper.setPersonalAdsEnabled(false);
                    Toast.makeText(activity, "个性化推荐已关闭", Toast.LENGTH_SHORT).show();
                } else {
                    qib_user_notice.setImageResource(R.mipmap.icon_set_notice_open);
                    AdSdkHelper.setPersonalAdsEnabled(true);
                    Toast.makeText(activity, "个性化推荐已开启", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void onBackClick(View view) {
        finish();
    }
}

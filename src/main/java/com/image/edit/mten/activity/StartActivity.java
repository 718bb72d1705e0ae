/*
 * Entry screen that shows nothing of its own. When the privacy dialog appears, declining closes
 * this screen and accepting opens LauncherActivity. When the dialog does not appear,
 * LauncherActivity opens at once. In both paths this screen finishes so it is not on the back
 * stack.
 */
package com.image.edit.mten.activity;

import com.image.edit.mten.R;
import com.image.edit.mten.base.BaseActivity;
import com.image.edit.mten.view.PrivacyDialog;

import org.jetbrains.anko.internals.AnkoInternals;

import kotlin.Pair;

public final class StartActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    protected void initViews() {
        // showPrivacy returning false is treated as the dialog not being shown, so the launcher
        // opens here; on true, the listener decides.
        if (!PrivacyDialog.showPrivacy(this, new PrivacyDialog.OnClickBottomListener() {
            @Override
            public void onNegtiveClick() {
                finish();
            }

            @Override
            public void onPositiveClick() {
                AnkoInternals.internalStartActivity(StartActivity.this, LauncherActivity.class, new Pair[]{});
                finish();
            }
        })) {
            AnkoInternals.internalStartActivity(this, LauncherActivity.class, new Pair[]{});
            finish();
        }

    }
}

/*
 * Consent gate. When the privacy preferences hold no agreed flag, showPrivacy shows a dialog that
 * cannot be cancelled and returns true. Agree stores the flag and calls onPositiveClick; refuse
 * only dismisses and calls onNegtiveClick, so the next showPrivacy shows the dialog again. The two
 * bracketed names in the content text open PrivacyActivity.
 */
package com.image.edit.mten.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.image.edit.mten.R;
import com.image.edit.mten.activity.PrivacyActivity;
import com.image.edit.mten.util.PreferenceHelper;

/**
 * 首次启动的隐私政策、用户协议同意弹窗
 */
public class PrivacyDialog extends Dialog {

    private static final String PREF_NAME = "privacy";
    private static final String KEY_AGREED = "agreed";

    private final PreferenceHelper preferences;
    private final OnClickBottomListener listener;

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }

    private PrivacyDialog(Activity activity, PreferenceHelper preferences, OnClickBottomListener listener) {
        super(activity);
        this.preferences = preferences;
        this.listener = listener;
    }

    /**
     * 未同意过时显示弹窗并返回 true；已同意过返回 false
     */
    public static boolean showPrivacy(Activity activity, OnClickBottomListener listener) {
        // The dialog gets this same helper, so the agree button writes the flag this check reads.
        PreferenceHelper preferences = new PreferenceHelper(activity, PREF_NAME);
        if (preferences.getBoolean(KEY_AGREED, false)) {
            return false;
        }
        new PrivacyDialog(activity, preferences, listener).show();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dlg_privacy);
        // Back and outside taps cannot close it; only the two buttons do.
        setCancelable(false);
        String text = getContext().getString(R.string.privacy_dialog_content);
        SpannableString content = new SpannableString(text);
        link(content, text, "《用户协议》", 1);
        link(content, text, "《隐私政策》", 0);
        TextView tvContent = findViewById(R.id.tv_privacy_content);
        tvContent.setText(content);
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        findViewById(R.id.btn_agree).setOnClickListener(v -> {
            preferences.putBoolean(KEY_AGREED, true);
            dismiss();
            listener.onPositiveClick();
        });
        findViewById(R.id.btn_refuse).setOnClickListener(v -> {
            dismiss();
            listener.onNegtiveClick();
        });
    }

    private void link(SpannableString content, String text, String name, int type) {
        // Only the first occurrence is linked; the text must contain the name, since indexOf gives
        // -1 otherwise and setSpan rejects that range.
        int start = text.indexOf(name);
        content.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Types follow PrivacyActivity: 0 the privacy policy, 1 the user agreement.
                PrivacyActivity.start(getContext(), type);
            }
        }, start, start + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}

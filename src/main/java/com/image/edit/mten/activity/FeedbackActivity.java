/*
 * Displays a feedback form with a content field and a phone-number field under a titled top bar
 * that has a back button. Submitting checks both fields; when either is empty it shows an error
 * tip, otherwise it shows a success tip, clears the content field and closes the screen.
 */
package com.image.edit.mten.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.image.edit.mten.R;
import com.image.edit.mten.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @BindView(R.id.etContent)
    EditText etContent;

    @BindView(R.id.etphonenum)
    EditText etphonenum;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initViews() {
        topBar.setTitle("建议反馈");
        // The left image button is wired here in code rather than through a binding annotation,
        // and it simply finishes the activity.
        topBar.addLeftImageButton(R.mipmap.icon_back_new, R.id.top_bar_left_image).setOnClickListener(this::onBackClicked);
    }

    private void onBackClicked(View view) {
        finish();
    }


    @OnClick(value = {R.id.btnSubmit})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btnSubmit:
                // TextUtils.isEmpty is true for null or zero-length text, so a blank value in
                // either field blocks submission.
                if (TextUtils.isEmpty(etphonenum.getText()) || TextUtils.isEmpty(etContent.getText())) {
                    showErrorTip(etContent,"请先填写意见或者联系方式");
                    return;
                }

                showSuccessTip(etContent,"提交成功");
                etContent.setText("");
                finish();
                break;
            default:
                break;
        }
    }
}

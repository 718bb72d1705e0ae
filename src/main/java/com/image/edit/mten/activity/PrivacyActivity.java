/*
 * Shows the privacy policy or the user agreement, chosen by the type extra. It posts that type to
 * the policy endpoint and puts the returned privContent into one text view. A server code other
 * than success shows the server's message as an error tip; a failed request shows a fixed
 * network-error tip.
 */
package com.image.edit.mten.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.image.edit.mten.R;
import com.image.edit.mten.base.BaseActivity;
import com.image.edit.mten.entity.ApiConfig;
import com.image.edit.mten.entity.PolicyModel;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.observers.DefaultObserver;
import rxhttp.wrapper.param.RxHttp;

/**
 * 隐私政策（type 0）/ 用户协议（type 1），内容来自服务器
 */
public class PrivacyActivity extends BaseActivity {

    private TextView tvContent;

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy;
    }

    @Override
    protected void initViews() {
        // A missing extra counts as 0, the privacy policy; every non-zero value gets the agreement
        // title.
        int type = getIntent().getIntExtra("type", 0);
        QMUITopBarLayout topBar = findViewById(R.id.topbar);
        topBar.setTitle(type == 0 ? "隐私政策" : "用户协议");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        tvContent = findViewById(R.id.tv_privacy);
        RxHttp.postForm(ApiConfig.getPolicy)
                .add("type", type)
                .asClass(PolicyModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new DefaultObserver<PolicyModel>() {
                    @Override
                    public void onNext(PolicyModel policyModel) {
                        if (policyModel.code == PolicyModel.SUCCESSCODE) {
                            tvContent.setText(policyModel.obj.privContent);
                        } else {
                            showErrorTip(tvContent, policyModel.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showErrorTip(tvContent, "加载失败，请检查网络");
                    }

                    // DefaultObserver declares onComplete abstract, so it needs a body even with
                    // nothing to do after onNext.
                    @Override
                    public void onComplete() {
                    }
                });
    }
}

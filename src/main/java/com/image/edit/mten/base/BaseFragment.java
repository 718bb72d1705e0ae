/*
 * Abstract base fragment on QMUIFragment. onCreateView inflates getLayoutId, binds ButterKnife to
 * the inflated view and calls initViews. onViewCreated then runs lazyInit only on the first view
 * creation of the instance. It also routes request code 1025 to onReturnFromPermissionSettings,
 * unregisters from EventBus and cancels its dialogs on destroy.
 */
package com.image.edit.mten.base;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * base类 fragment
 */

public abstract class BaseFragment extends QMUIFragment {

    /**
     * Lives with the fragment instance, not the view. If the view is rebuilt, initViews runs again
     * but lazyInit does not.
     */
    private boolean firstLoad = true;

    private QMUITipDialog tipDialog;

    private QMUITipDialog loadingDialog;

    protected FragmentActivity activity;
    protected Context context;

    @Override
    protected View onCreateView() {
        activity = getActivity();
        context = getContext();
        // With a null parent, the root layout parameters from the XML are not applied against a
        // container.
        View view = LayoutInflater.from(activity).inflate(getLayoutId(), null);
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
        if (firstLoad) {
            lazyInit();
            firstLoad = false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //1025 为从系统权限设置页返回时的请求码
        if (requestCode == 1025) {
            onReturnFromPermissionSettings();
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);//注销eventbus
        }
        super.onDestroy();
        if (tipDialog != null) {
            tipDialog.cancel();
            tipDialog = null;
        }
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }

    /**
     * 获取主题资源
     *
     * @return 布局id
     */
    protected abstract int getLayoutId();

    /**
     * 初始化View提供子类的回调
     */
    protected void initViews() {
    }

    /**
     * 懒加载
     */
    protected void lazyInit() {
    }

    //从权限中返回
    protected void onReturnFromPermissionSettings() {
        System.out.println("BaseFragment-turnSystemPermissionBack");
    }
}

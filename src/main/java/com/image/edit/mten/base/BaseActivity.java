/*
 * Abstract base activity that screens extend through three hooks: onPreInit, getLayoutId and
 * initViews. onCreate sets the status bar mode from isImmersive and stores the context and
 * activity references. It then plays the enter animation, calls onPreInit, sets the layout, binds
 * ButterKnife and calls initViews, in that order. Two dialog fields, a short-lived tip and a
 * loading dialog, are replaced on each show and cancelled in onDestroy, which also unregisters the
 * activity from EventBus if it was registered. Permission requests go through XXPermissions, and a
 * failed request falls back to either a retry dialog or a settings dialog.
 */
package com.image.edit.mten.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.image.edit.mten.R;
import com.qmuiteam.qmui.arch.QMUIActivity;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * base类 activity
 */

public abstract class BaseActivity extends QMUIActivity {

    /**
     * Holds the current success or error tip. Each show replaces it, and a post scheduled 1000 ms
     * later dismisses whatever tip is current at that moment.
     */
    private QMUITipDialog tipDialog;

    /**
     * Holds the current loading dialog, which stays up until dismissLoadingDialog or onDestroy.
     */
    private QMUITipDialog loadingDialog;

    /**
     * Both references are set in onCreate before onPreInit runs, so they are null if read earlier.
     */
    protected Context context;

    protected BaseActivity activity;

    @Override//回退时动画
    public void finish() {
        super.finish();
        // Runs on every finish call, so each exit plays the back animation that pairs with the
        // push animation in onCreate.
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //1025 为从系统权限设置页返回时的请求码
        if (requestCode == 1025) {
            onReturnFromPermissionSettings();
        } else {
            onOtherActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isImmersive()) {
            QMUIStatusBarHelper.setStatusBarLightMode(this);
        } else {
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        }
        context = this;
        activity = this;
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

        // onPreInit runs before setContentView, so it cannot touch views. ButterKnife binds after
        // the layout is set, so bound fields are non-null once initViews runs.
        onPreInit();
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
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
     * 获取主题布局
     *
     * @return 布局id
     */
    protected abstract int getLayoutId();

    /**
     * 初始化View
     */
    protected abstract void initViews();

    /**
     * 是否是沉浸式状态栏
     *
     * @return true表示沉浸 false 非沉浸 默认是沉浸。
     */
    public boolean isImmersive() {
        return true;
    }

    /**
     * 显示加载中,弹窗，但是可以取消
     *
     * @param msg 提示
     */
    protected void showLoadingDialog(String msg) {
        // Dismissing and dropping the previous dialog keeps only one loading dialog on screen at a
        // time.
        dismissLoadingDialog();
        loadingDialog = null;

        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
        builder.setTipWord(msg);
        // The only difference from showNonCancelableLoading is create() here versus create(false)
        // there.
        loadingDialog = builder.create();
        loadingDialog.show();
    }

    /**
     * 显示加载中,弹窗，不可以取消
     */
    protected void showNonCancelableLoading() {
        showNonCancelableLoading("");
    }

    /**
     * 显示加载中,弹窗，不可以取消
     *
     * @param msg 提示
     */
    protected void showNonCancelableLoading(String msg) {
        dismissLoadingDialog();
        loadingDialog = null;

        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
        builder.setTipWord(msg);
        loadingDialog = builder.create(false);
        loadingDialog.show();
    }

    /**
     * 隐藏加载中
     */
    protected void dismissLoadingDialog() {
        // Only dismisses the dialog and keeps the reference. The next show replaces it, and
        // onDestroy cancels it.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 显示失败信息
     *
     * @param msg 失败信息
     */
    protected void showErrorTip(View view, String msg) {
        // The earlier tip is closed first so tips do not stack. Because the delayed dismiss acts
        // on the field, a tip shown at 0 ms and another at 600 ms means the second is closed at
        // 1000 ms, after only 400 ms.
        dismissTipDialog();
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO);
        builder.setTipWord(msg);
        tipDialog = builder.create();
        tipDialog.show();
        view.postDelayed(this::dismissTipDialog, 1000);
    }

    /**
     * 显示成功信息
     *
     * @param msg 成功信息
     */
    protected void showSuccessTip(View view, String msg) {
        dismissTipDialog();
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS);
        builder.setTipWord(msg);
        tipDialog = builder.create();
        tipDialog.show();
        view.postDelayed(this::dismissTipDialog, 1000);
    }

    /**
     * 隐藏消息
     */
    private void dismissTipDialog() {
        // The reference is kept after dismissing, and onDestroy cancels and nulls it.
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }

    /**
     * Receives every result except those with request code 1025.
     */
    protected void onOtherActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * 申请了权限且所有权限都被允许
     */
    protected void onPermissionGranted() {
    }

    /**
     * 申请权限
     *
     * @param permissions 权限数组
     */
    protected void requestPermissions(String... permissions) {
        XXPermissions request = XXPermissions.with(this);
        request.permission(permissions);
        request.request(new OnPermissionCallback() {
            // One flag per request callback. When a request reaches both onGranted with isAll
            // false and onDenied, only the first of them shows a dialog.
            boolean handled = false;

            @Override
            public void onGranted(List<String> granted, boolean isAll) {
                // onPermissionGranted fires only when every requested permission was granted,
                // never on a partial grant.
                if (isAll) {
                    onPermissionGranted();
                } else if (!handled) {
                    handled = true;
                    showRetryPermissionDialog(permissions);
                }
            }

            @Override
            public void onDenied(List<String> denied, boolean quick) {
                if (!handled) {
                    handled = true;
                    // When quick is true, the in-app retry is skipped and the settings dialog is
                    // offered instead.
                    if (quick) {
                        showPermissionSettingDialog(permissions);
                    } else {
                        showRetryPermissionDialog(permissions);
                    }
                }
            }
        });
    }

    /**
     * 设置布局之前调用
     */
    protected void onPreInit() {
    }

    private void showRetryPermissionDialog(final String... permissions) {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(activity);
        builder.setTitle("相关权限获取失败，是否重新获取权限?");
        builder.addAction("取消", (dialog, index) -> dialog.dismiss());
        // Confirming starts a new request with the same permission list. That request gets a new
        // callback and a fresh handled flag, so the retry cycle can repeat for as long as the user
        // confirms.
        builder.addAction("确认", (dialog, index) -> requestPermissionsAgain(permissions, dialog, index));
        builder.show();
    }

    private void showPermissionSettingDialog(final String... permissions) {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(activity);
        builder.setTitle("相关权限被禁止，是否跳转设置界面开启权限?");
        builder.addAction("取消", (dialog, index) -> dialog.dismiss());
        builder.addAction("确认", (dialog, index) -> openAppSettingsForPermission(permissions, dialog, index));
        builder.show();
    }

    private void requestPermissionsAgain(String[] permissions, QMUIDialog dialog, int index) {
        dialog.dismiss();
        requestPermissions(permissions);
    }

    private void openAppSettingsForPermission(String[] permissions, QMUIDialog dialog, int index) {
        dialog.dismiss();
        // Opens the system permission page. The return is expected to arrive in onActivityResult
        // under code 1025.
        XXPermissions.startPermissionActivity(this, permissions);
    }

    //从系统权限中返回
    protected void onReturnFromPermissionSettings() {
        // The default only logs. Override it to re-check permissions after the user comes back
        // from settings.
        System.out.println("BaseActivity-turnSystemPermissionBack");
    }

}

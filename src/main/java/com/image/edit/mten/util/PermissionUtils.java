/*
 * Requests runtime permissions through XXPermissions and, when any are refused, offers a dialog
 * that can open the app's permission settings.
 */
package com.image.edit.mten.util;

import android.app.Activity;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.List;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

/**
 * 权限工具类
 *
 */
public class PermissionUtils {

    /**
     * 请求权限
     */
    public static void requestPermissions(final Activity activity, final PermissionCallback callback,
                                          String... permissions) {
        XXPermissions request = XXPermissions.with(activity);
        request.permission(permissions);
        request.request(new OnPermissionCallback() {

            // The flag belongs to this one request and lets the dialog show at most once, since a
            // partly granted request can report through both onGranted and onDenied.
            boolean alert = false;

            @Override
            public void onGranted(List<String> permissions, boolean all) {
                // The callback fires only when every requested permission is granted; the caller
                // is never told about a refusal.
                if (all) {
                    if (callback != null) {
                        callback.onGranted();
                    }
                } else {
                    if (!alert) {
                        showPermissionDialog(activity, permissions);
                        alert = true;
                    }
                }

            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                if (!alert) {
                    showPermissionDialog(activity, permissions);
                    alert = true;
                }
            }
        });
    }

    /**
     * 显示授权对话框
     */
    private static void showPermissionDialog(final Activity activity, final List<String> permissions) {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(activity);
        builder.setMessage("未授予相关权限，功能无法正常使用，是否去授权？");
        builder.addAction("否", (dialog, index) -> dialog.dismiss());
        builder.addAction("是", (dialog, index) -> {
            dialog.dismiss();
            // Opens the system settings page for the listed permissions; this code registers no
            // callback for the outcome.
            XXPermissions.startPermissionActivity(activity, permissions);
        });
        builder.show();
    }

    public interface PermissionCallback {

        void onGranted();

    }

}

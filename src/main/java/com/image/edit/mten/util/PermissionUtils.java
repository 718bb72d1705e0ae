package com.image.edit.mten.util;

import android.app.Activity;

import com.qmuiteam.qmui.widget.dialog.b;

import java.util.List;

import f.c.a.d_2;
import f.c.a.j_2;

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
        j_2 quest = j_2.m(activity);
        quest.g(permissions);
        quest.h(new d_2() {

            boolean alert = false;

            @Override
            public void a(List<String> permissions, boolean all) {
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
            public void b(List<String> permissions, boolean never) {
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
        b.c builder = new b.c(activity);
        builder.A("未授予相关权限，功能无法正常使用，是否去授权？");
        builder.c("否", (dialog, index) -> dialog.dismiss());
        builder.c("是", (dialog, index) -> {
            dialog.dismiss();
            j_2.j(activity, permissions);
        });
        builder.u();
    }

    public interface PermissionCallback {

        void onGranted();

    }

}

/*
 * Connects the settings layout to SettingFragment. It stores the top bar and the notice toggle in
 * the fragment's fields, and it sends clicks from the toggle, feedback, policy and privacy views
 * to viewClick, which tells them apart by view id. Each click goes through a debouncing listener
 * that drops rapid repeat clicks.
 */
package com.image.edit.mten.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.image.edit.mten.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class SettingFragment_ViewBinding implements Unbinder {
    public SettingFragment_ViewBinding(final SettingFragment target, View view) {
        // Finds the top bar and casts it in one step; it throws with the field description if the
        // view is missing or of the wrong type.
        target.topBar = Utils.findRequiredViewAsType(view, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        // The toggle is both stored as a field and given a click listener, so its lookup is
        // followed by a separate cast.
        View viewb = Utils.findRequiredView(view, R.id.qib_user_notice, "field 'qib_user_notice' and method 'viewClick'");
        target.qib_user_notice = Utils.castView(viewb, R.id.qib_user_notice, "field 'qib_user_notice'", ImageView.class);
        viewb.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.viewClick(view);
            }
        });
        // The feedback, policy and privacy views are bound for clicks only; all three call the
        // same viewClick method.
        viewb = Utils.findRequiredView(view, R.id.feedback, "method 'viewClick'");
        viewb.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.viewClick(view);
            }
        });
        viewb = Utils.findRequiredView(view, R.id.policy, "method 'viewClick'");
        viewb.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.viewClick(view);
            }
        });
        viewb = Utils.findRequiredView(view, R.id.layoutPrivacy, "method 'viewClick'");
        viewb.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.viewClick(view);
            }
        });
    }

    /**
     * Has nothing of its own to release, and it does not clear the fragment's fields.
     */
    @Override
    public void unbind() {
    }
}

/*
 * Connects a Tab2Frament to its inflated layout: it stores the grid RecyclerView in rv1 and
 * attaches a listener to each of the four fixed buttons that forwards the click to onClick. The
 * findRequired calls throw at bind time if an id is absent from the layout, so a broken layout
 * fails when the fragment starts, not on a later tap.
 */
package com.image.edit.mten.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.image.edit.mten.R;

public class Tab2Frament_ViewBinding implements Unbinder {
    public Tab2Frament_ViewBinding(Tab2Frament target, View view) {
        target.rv1 = Utils.findRequiredViewAsType(view, R.id.rv1, "field 'rv1'", RecyclerView.class);
        View viewB = Utils.findRequiredView(view, R.id.user, "method 'onClick'");
        // ButterKnife's DebouncingOnClickListener ignores further clicks until the main thread's
        // queue runs again, so a double tap cannot start two ad flows.
        viewB.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                target.onClick(view2);
            }
        });
        View viewB2 = Utils.findRequiredView(view, R.id.icon1, "method 'onClick'");
        viewB2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                target.onClick(view2);
            }
        });
        View viewB3 = Utils.findRequiredView(view, R.id.icon2, "method 'onClick'");
        viewB3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                target.onClick(view2);
            }
        });
        View viewB4 = Utils.findRequiredView(view, R.id.more, "method 'onClick'");
        viewB4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                target.onClick(view2);
            }
        });
    }

    @Override
    public void unbind() {
    }
}

/*
 * Finds FrameType3Activity's bound views by id in the inflated layout, casts each to its field's
 * type and assigns it to the activity. The four image cells are given click listeners that forward
 * to the activity's onClick, which starts the ad-then-picker flow for that cell.
 */
package com.image.edit.mten.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.image.edit.mten.R;
import com.image.edit.mten.view.ColorPickerView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FrameType3Activity_ViewBinding implements Unbinder {
    public FrameType3Activity_ViewBinding(final FrameType3Activity target, View source) {
        // Every lookup is required: a missing id or a view of another type makes construction
        // throw, naming the field in the message, so no bound field is left null.
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        target.colorPicker = Utils.findRequiredViewAsType(source, R.id.color_picker, "field 'colorPicker'", ColorPickerView.class);
        target.colorList = Utils.findRequiredViewAsType(source, R.id.color_list, "field 'colorList'", ColorPickerView.class);
        target.bannerView2 = Utils.findRequiredViewAsType(source, R.id.bannerView2, "field 'bannerView2'", FrameLayout.class);
        target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
        target.bgv = Utils.findRequiredViewAsType(source, R.id.bgv, "field 'bgv'", ImageView.class);
        // clEdit is the container that the save captures as a bitmap; it needs no listener.
        target.clEdit = Utils.findRequiredViewAsType(source, R.id.cl_edit, "field 'clEdit'", ConstraintLayout.class);
        // Clickable cells are found with findRequiredView and then cast, so one View reference
        // serves both as the field value and as the listener target.
        View view = Utils.findRequiredView(source, R.id.img1, "field 'img1' and method 'onClick'");
        target.img1 = Utils.castView(view, R.id.img1, "field 'img1'", ImageView.class);
        // The debouncing listener drops clicks that arrive in quick succession, so a fast double
        // tap stores one request and starts one ad check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View src) { target.onClick(src); }
        });
        // img2 to img4 repeat the same steps. All four route to one onClick, which tells them
        // apart by view id.
        view = Utils.findRequiredView(source, R.id.img2, "field 'img2' and method 'onClick'");
        target.img2 = Utils.castView(view, R.id.img2, "field 'img2'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View src) { target.onClick(src); }
        });
        view = Utils.findRequiredView(source, R.id.img3, "field 'img3' and method 'onClick'");
        target.img3 = Utils.castView(view, R.id.img3, "field 'img3'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View src) { target.onClick(src); }
        });
        view = Utils.findRequiredView(source, R.id.img4, "field 'img4' and method 'onClick'");
        target.img4 = Utils.castView(view, R.id.img4, "field 'img4'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View src) { target.onClick(src); }
        });
    }

    @Override
    public void unbind() {
    }
}

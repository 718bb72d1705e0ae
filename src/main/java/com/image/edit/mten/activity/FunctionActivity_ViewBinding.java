/*
 * Looks up the three FunctionActivity fields by id in the given root view and throws if any is
 * missing or has the wrong type. No click listeners are attached, and unbind is empty, so the
 * fields stay assigned.
 */
package com.image.edit.mten.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.image.edit.mten.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FunctionActivity_ViewBinding implements Unbinder {
    public FunctionActivity_ViewBinding(final FunctionActivity target, View source) {
        target.rv1 = Utils.findRequiredViewAsType(source, R.id.rv1, "field 'rv1'", RecyclerView.class);
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
    }

    @Override
    public void unbind() {
    }
}

/*
 * Connects a TypeFragment to its inflated layout by storing the grid RecyclerView in list1; a
 * missing id throws at bind time.
 */
package com.image.edit.mten.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.image.edit.mten.R;

public class TypeFragment_ViewBinding implements Unbinder {
    public TypeFragment_ViewBinding(TypeFragment target, View view) {
        target.list1 = Utils.findRequiredViewAsType(view, R.id.list1, "field 'list1'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}

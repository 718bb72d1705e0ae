/*
 * Connects a TabFrament to its inflated layout by storing the button list in btnList and the page
 * view in pager; a missing id throws at bind time.
 */
package com.image.edit.mten.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.image.edit.mten.R;
import com.qmuiteam.qmui.widget.QMUIViewPager;

public class TabFrament_ViewBinding implements Unbinder {
    public TabFrament_ViewBinding(TabFrament target, View view) {
        target.btnList = Utils.findRequiredViewAsType(view, R.id.tabList, "field 'btnList'", RecyclerView.class);
        target.pager = Utils.findRequiredViewAsType(view, R.id.pager, "field 'pager'", QMUIViewPager.class);
    }

    @Override
    public void unbind() {
    }
}

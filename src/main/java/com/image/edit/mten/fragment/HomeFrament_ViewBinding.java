/*
 * Binds the home layout's views to HomeFrament by id. It stores the start view in the fragment's
 * field and routes clicks from both start and edit to the same onClick method. A debouncing
 * listener drops rapid repeat clicks before they reach the fragment.
 */
package com.image.edit.mten.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.image.edit.mten.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;

public class HomeFrament_ViewBinding implements Unbinder {
    public HomeFrament_ViewBinding(final HomeFrament target, View view) {
        // Looks the view up by id and throws with the given description if the layout does not
        // contain it.
        View view2 = Utils.findRequiredView(view, R.id.start, "field 'start' and method 'onClick'");
        target.start = Utils.castView(view2, R.id.start, "field 'start'", QMUIAlphaTextView.class);
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // The edit view is bound for clicks only and is not stored in any field.
        view2 = Utils.findRequiredView(view, R.id.edit, "method 'onClick'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
    }
}

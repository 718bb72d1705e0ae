/*
 * Adds one selected position to a quick adapter, which can be looked up by position or by item.
 * Setting a new position redraws only the old and new rows, and -1 or any index out of range reads
 * as no selection.
 */
package com.image.edit.mten.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public abstract  class SelectableAdapter<T, VH extends BaseViewHolder> extends com.chad.library.adapter.base.BaseQuickAdapter<T, VH> {

    protected int selectedPosition;

    public SelectableAdapter(int layoutResId) {
        super(layoutResId);
    }

    public SelectableAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public T getSelectedItem() {
        if (selectedPosition < 0 || selectedPosition >= getDefItemCount()) return null;
        return getItem(selectedPosition);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public boolean setSelectedPosition(int position) {
        // Returns false for a repeat of the current position or for one past the last item.
        // Negative values pass, so -1 clears the selection.
        if (selectedPosition == position) return false;
        if (position > getItemCount() - 1) return false;

        int oldPosition = selectedPosition;
        this.selectedPosition = position;

        notifyItemChanged(oldPosition);
        notifyItemChanged(selectedPosition);
        return true;
    }

    public boolean setSelectedItem(T item) {
        return setSelectedPosition(getItemPosition(item));
    }


}

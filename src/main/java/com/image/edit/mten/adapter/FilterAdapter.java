/*
 * Lists all filter types with an icon and a label. The selected row's label is painted white and
 * the others black, and selection starts on the first filter.
 */
package com.image.edit.mten.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.image.edit.mten.R;
import camera.image.FilterTypes;
import camera.image.FilterResources;
import camera.filter.FilterType;

public final class FilterAdapter extends SelectableAdapter<FilterType, BaseViewHolder> {

    public FilterAdapter() {

        // toMutableList builds a new list from the array, so changes to the adapter's data do not
        // write back into FilterTypes.filters.
        super(R.layout.item_filter, kotlin.collections.ArraysKt.toMutableList(FilterTypes.filters));
        selectedPosition = 0;
    }

    @Override
    protected void convert(BaseViewHolder holder, FilterType filterType) {

        holder.setImageResource(R.id.iv_item, FilterResources.getIconRes(filterType));
        holder.setText(R.id.tv_item, FilterResources.getLabelRes(filterType));
        holder.setTextColor(R.id.tv_item,getItemPosition(filterType)==selectedPosition?Color.WHITE:Color.BLACK);
    }

}

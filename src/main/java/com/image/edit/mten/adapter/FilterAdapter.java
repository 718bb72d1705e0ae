package com.image.edit.mten.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.image.edit.mten.R;
import lib.camera.core.helper.filter.Constants;
import camera.image.FilterResources;
import lib.camera.core.render.filter.base.FilterType;

public final class FilterAdapter extends SelectableAdapter<FilterType, BaseViewHolder> {

    public FilterAdapter() {

        super(R.layout.item_filter, h.r.d_2.x(Constants.FILTER_TYPES));
        selectedPosition = 0;
    }

    @Override
    protected void i(BaseViewHolder holder, FilterType filterType) {

        holder.setImageResource(R.id.iv_item, FilterResources.getIconRes(filterType));
        holder.setText(R.id.tv_item, FilterResources.getLabelRes(filterType));
        holder.setTextColor(R.id.tv_item,z(filterType)==selectedPosition?Color.WHITE:Color.BLACK);
    }

}

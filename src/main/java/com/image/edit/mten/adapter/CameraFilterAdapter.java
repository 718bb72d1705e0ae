/*
 * Shows every filter type except the first as an icon with a label. A marker image appears on the
 * row whose position matches the selection passed in at construction.
 */
package com.image.edit.mten.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.image.edit.mten.R;
import camera.image.FilterTypes;
import camera.image.FilterResources;
import camera.filter.FilterType;

import java.util.Arrays;

public class CameraFilterAdapter extends SelectableAdapter<FilterType, BaseViewHolder> {

    public CameraFilterAdapter(int position) {
        // the first filter type is left out of the list
        super(R.layout.item_camera_filter, Arrays.asList(FilterTypes.filters).subList(1, FilterTypes.filters.length));
        // The position indexes the shortened list, so position 0 here is the second entry of
        // FilterTypes.filters.
        selectedPosition=position;
    }

    @Override
    protected void convert(BaseViewHolder holder, FilterType filterType) {

        holder.setImageResource(R.id.iv_item1, FilterResources.getIconRes(filterType));
        holder.setText(R.id.tv_item, FilterResources.getLabelRes(filterType));
        holder.setVisible(R.id.iv_item2, selectedPosition == getItemPosition(filterType));
    }

}

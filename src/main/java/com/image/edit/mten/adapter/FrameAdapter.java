/*
 * Lists frame models as images, showing the check icon for the selected item and the plain icon
 * for the others.
 */
package com.image.edit.mten.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.image.edit.mten.R;
import com.image.edit.mten.entity.LightModel;

public final class FrameAdapter  extends SelectableAdapter<LightModel, BaseViewHolder> {

    public FrameAdapter() {

        super(R.layout.item_frame_photo, LightModel.Companion.getFrameModel());
        // -1 means nothing is selected at start.
        selectedPosition=-1;
    }
    @Override
    protected void convert(BaseViewHolder holder, LightModel item) {
        holder.setImageResource(R.id.iv_item,getItemPosition(item)==selectedPosition ? item.getCheckIcon():item.getIcon() );
    }


}

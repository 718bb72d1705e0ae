/*
 * Lists light models. The selected item uses its check icon as the row background and shows a
 * marker image; no item starts selected.
 */
package com.image.edit.mten.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.image.edit.mten.R;
import com.image.edit.mten.entity.LightModel;

public final class LightAdapter  extends SelectableAdapter<LightModel, BaseViewHolder> {

    public LightAdapter() {

        super(R.layout.item_light, LightModel.Companion.getLightModel());

        selectedPosition=-1;

    }

    @Override
    protected void convert(BaseViewHolder holder, LightModel item) {

        boolean selected;
        if(getItemPosition(item)==selectedPosition){
            holder.setBackgroundResource(R.id.fl_item,item.getCheckIcon());
            selected=true;
        }else {
            holder.setBackgroundResource(R.id.fl_item,item.getIcon());
            selected=false;
        }
        // The marker is shown only together with the check background, so the two always change
        // together.
        holder.setVisible(R.id.iv_item,selected);

    }

}

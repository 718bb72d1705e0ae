/*
 * Lists mask shape icons and tints each with a colour filter. The selected shape gets one colour
 * and the rest get grey, and no shape is selected at start.
 */
package com.image.edit.mten.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.image.edit.mten.R;
import com.image.edit.mten.entity.StickerModel;

public final class MaskShapeAdapter   extends SelectableAdapter<StickerModel, BaseViewHolder> {

    public MaskShapeAdapter() {

        super(R.layout.item_mask_shape, StickerModel.Companion.getMaskShapeModel());
        selectedPosition=-1;
    }

    @Override
    protected void convert(BaseViewHolder holder, StickerModel item) {
        ImageView view= (ImageView) holder.getView(R.id.iv_item);
        view.setImageResource(item.getIcon());
        // The tint replaces the icon's own colours on its drawn pixels.
        view.setColorFilter(Color.parseColor(getItemPosition(item)==selectedPosition ? "#4E58F5":"#989898"));


    }
}

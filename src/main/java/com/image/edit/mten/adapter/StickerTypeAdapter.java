/*
 * Lists sticker type models as icons and swaps in the check icon for the selected one. No item is
 * selected until a position is set.
 */
package com.image.edit.mten.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.image.edit.mten.R;
import com.image.edit.mten.entity.StickerModel;

public final class StickerTypeAdapter   extends SelectableAdapter<StickerModel, BaseViewHolder> {

    public StickerTypeAdapter() {

        super(R.layout.item_sticker_type, StickerModel.Companion.getStickerTypeModel());
        // -1 leaves every row on its plain icon at start.
        selectedPosition=-1;
    }

    @Override
    protected void convert(BaseViewHolder holder, StickerModel item) {
        holder.setImageResource(R.id.iv_item,getItemPosition(item)==selectedPosition ? item.getCheckIcon():item.getIcon() );

    }

}

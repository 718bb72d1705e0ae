/*
 * Shows each sticker drawable id from StickerProvider as an image, with no selection state.
 */
package com.image.edit.mten.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.image.edit.mten.R;
import com.image.edit.mten.util.StickerProvider;

public class StickerAdapter  extends com.chad.library.adapter.base.BaseQuickAdapter<Integer, BaseViewHolder> {


    public StickerAdapter() {
        super(R.layout.item_sticker, StickerProvider.getStickerIds());
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        // Each Integer item is used directly as an image resource id.
        helper.setImageResource(R.id.iv_item, item);
    }
}

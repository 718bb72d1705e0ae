/*
 * Shows picked media items with a thumbnail loaded by Glide from the item's path. Each row also
 * shows the name and a line combining size and pixel dimensions.
 */
package com.image.edit.mten.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.doris.media.picker.model.MediaModel;
import com.image.edit.mten.R;

public class MediaAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<MediaModel, BaseViewHolder> {

    public MediaAdapter() {
        super(R.layout.item_compress);
    }

    @Override
    protected void convert(BaseViewHolder holder, MediaModel item) {

        ImageView imageView = (ImageView) holder.getView(R.id.iv_item1);
        Glide.with(getContext()).load(item.getPath()).into(imageView);

        holder.setText(R.id.tv_item1, item.getName());
        // With width 1080 and height 1920, the line reads the size, a full-width comma, then
        // 1080*1920.
        holder.setText(R.id.tv_item2, item.getSize() + "，" + item.getWidth() + "*" + item.getHeight());
    }

}

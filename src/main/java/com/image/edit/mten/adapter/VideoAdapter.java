/*
 * Binds video models to rows with an image loaded by Glide and a title, using the item_type
 * layout.
 */
package com.image.edit.mten.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.image.edit.mten.R;
import com.image.edit.mten.entity.VideoModel;

import java.util.List;

public class VideoAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<VideoModel, BaseViewHolder> {
    public VideoAdapter(List<VideoModel> data) {
        super(R.layout.item_type, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoModel item) {

        // Loading is asynchronous, so the placeholder fills the row until the image arrives, and a
        // recycled row may show it briefly.
        Glide.with(getContext())
                .load(item.img)
                .placeholder(R.mipmap.ic_empty)
                .into((ImageView)helper.findView(R.id.img));

        helper.setText(R.id.title,item.title);
    }
}

/*
 * Lists typefaces, each drawn in its own face, and marks the selected one with an alternate
 * background and white text, starting with the first. The data list is empty at construction, so
 * items must be added later.
 */
package com.image.edit.mten.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.image.edit.mten.R;

public final class TypefaceAdapter  extends SelectableAdapter<Typeface, BaseViewHolder> {

    public TypefaceAdapter() {

        super(R.layout.item_typeface);
        selectedPosition = 0;
    }

    @Override
    protected void convert(BaseViewHolder holder, Typeface item) {

        TextView view = (TextView) holder.getView(R.id.tv_item);
        view.setTypeface(item);

        int color;
        if (getItemPosition(item) == selectedPosition) {
            view.setBackgroundResource(R.mipmap.ic_txt_typeface_item_t);
            color = Color.WHITE;
        } else {
            view.setBackgroundResource(R.mipmap.ic_txt_typeface_item);
            color = Color.BLACK;
        }
        view.setTextColor(color);

    }

}

/*
 * Binds tab models to rows that show each model's image resource and title, using the item_tab2
 * layout.
 */
package com.image.edit.mten.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.image.edit.mten.R;
import com.image.edit.mten.entity.TabModel;

import java.util.List;

public class TabAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<TabModel, BaseViewHolder> {

    public TabAdapter(List<TabModel> data) {
        super(R.layout.item_tab2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TabModel item) {

        // Reads the public img and title fields directly; these rows have no selection state.
        helper.setImageResource(R.id.img, item.img);
        helper.setText(R.id.title, item.title);

    }
}

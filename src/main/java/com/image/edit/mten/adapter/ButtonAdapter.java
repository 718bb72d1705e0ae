/*
 * Binds strings to button rows and marks the button at one stored position as selected, starting
 * with position 0.
 */
package com.image.edit.mten.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.image.edit.mten.R;

import java.util.List;

public class ButtonAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<String, BaseViewHolder> {

    private int selectedPosition = 0;

    public ButtonAdapter(List<String> data) {
        super(R.layout.item_btn, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        helper.setText(R.id.btn, item);

        helper.getView(R.id.btn).setSelected(helper.getAdapterPosition() == selectedPosition);
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // Redraws every row rather than just two, so the previously selected button is cleared
        // along with the new one being set.
        notifyDataSetChanged();
    }
}

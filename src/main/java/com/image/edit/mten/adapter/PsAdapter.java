/*
 * Shows a row of icons from integer drawable ids and can add even horizontal gaps between them
 * through an item decoration.
 */
package com.image.edit.mten.adapter;

import android.graphics.Rect;
import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.image.edit.mten.R;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public final class PsAdapter  extends com.chad.library.adapter.base.BaseQuickAdapter{
    public PsAdapter( List<Integer> data) {
        super(R.layout.item_ps, data);
    }

    protected void bindIcon( BaseViewHolder holder,  int iconRes) {
        holder.setImageResource(R.id.qib_item, iconRes);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {

        // The data is untyped, so each item is cast to Number; an item that is not a number throws
        // ClassCastException.
        bindIcon(helper, ((Number) item).intValue());

    }

    public final void addItemSpacing(int spacingDp) {
        int spacing = QMUIDisplayHelper.dp2px(getContext(), spacingDp);
        // Each call adds one more decoration, so repeated calls stack the spacing.
        getRecyclerView().addItemDecoration(new SpacingDecoration(spacing));
    }

    public static final class SpacingDecoration extends RecyclerView.ItemDecoration {
        final int spacing;

        SpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets( Rect outRect,  View view,  RecyclerView parent,  RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // Only the first item gets a left gap, while every item takes a right gap. A spacing
            // of 8px therefore yields 8px at both ends and between each pair.
            if (position == 0) {
                outRect.left = this.spacing;
            }

            outRect.right = this.spacing;
        }
    }
}

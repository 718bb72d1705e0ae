package com.image.edit.mten.adapter;

import android.graphics.Rect;
import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.image.edit.mten.R;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import lib.common.core.util.DensityUtils;

public final class PsAdapter  extends com.chad.library.a.a.a{
    public PsAdapter( List<Integer> data) {
        super(R.layout.item_ps, data);
    }

    protected void bindIcon( BaseViewHolder holder,  int iconRes) {
        holder.setImageResource(R.id.qib_item, iconRes);
    }

    @Override
    public void i(BaseViewHolder helper, Object item) {

        bindIcon(helper, ((Number) item).intValue());

    }

    public final void addItemSpacing(int spacingDp) {
        int spacing = DensityUtils.dp2px(p(), spacingDp);
        A().addItemDecoration(new SpacingDecoration(spacing));
    }

    public static final class SpacingDecoration extends RecyclerView.n {
        final int spacing;

        SpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets( Rect outRect,  View view,  RecyclerView parent,  RecyclerView.z state) {
            int position = parent.getChildAdapterPosition(view);
            if (position == 0) {
                outRect.left = this.spacing;
            }

            outRect.right = this.spacing;
        }
    }
}

/*
 * Gives grid items spacing so each column ends up the same width: the horizontal gap is split
 * across the columns, and every row except the first gets a fixed top gap.
 */
package com.image.edit.mten.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int verticalSpacing;
    private int spacing;

    public GridSpacingItemDecoration(int spanCount, int verticalSpacing, int spacing) {
        this.spanCount = spanCount;
        this.verticalSpacing = verticalSpacing;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildLayoutPosition(view); // item position
        int column = position % spanCount; // item column

        // Column c gets left = c*spacing/spanCount and right = spacing-(c+1)*spacing/spanCount.
        // For example, with spanCount 3 and spacing 30, the columns get (0,20), (10,10) and
        // (20,0), so each column totals 20.
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        // Only the first spanCount positions form the first row, so they get no top gap.
        if (position >= spanCount) {
            outRect.top = verticalSpacing; // item top
        }
    }


}

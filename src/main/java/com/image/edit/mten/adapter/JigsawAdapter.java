/*
 * Shows each available puzzle layout as a small preview inside a rounded frame. The frame
 * background is coloured to mark the selected layout, and nothing is selected at first.
 */
package com.image.edit.mten.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.image.edit.mten.R;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.xiaopo.flying.puzzle.PuzzleLayout;
import com.xiaopo.flying.puzzle.PuzzleUtils;
import com.xiaopo.flying.puzzle.PuzzleView;
import com.xiaopo.flying.puzzle.SquarePuzzleView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public final class JigsawAdapter   extends SelectableAdapter<PuzzleLayout, BaseViewHolder> {

    public JigsawAdapter() {

        super(R.layout.item_jigsaw_model,PuzzleUtils.getAllPuzzleLayouts());
        selectedPosition=-1;
    }

    @Override
    protected void convert(BaseViewHolder holder, PuzzleLayout item) {

        QMUIFrameLayout view= (QMUIFrameLayout) holder.getView(R.id.qfl_item);
        view.setRadius(QMUIDisplayHelper.dp2px(getContext(),5));

        // The preview is a puzzle view with touch turned off that only draws the layout's inner
        // and outer lines.
        PuzzleView puzzleView= (SquarePuzzleView) holder.getView(R.id.item_puzzle);
        puzzleView.setNeedDrawLine(true);
        puzzleView.setNeedDrawOuterLine(true);
        puzzleView.setTouchEnable(false);
        puzzleView.setPuzzleLayout(item);
        // The background switches between two fixed colours, the first for the selected position.
        view.setBackgroundColor(Color.parseColor(getItemPosition(item)==selectedPosition ? "#924EFD":"#989898"));
    }

}

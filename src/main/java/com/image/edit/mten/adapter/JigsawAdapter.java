package com.image.edit.mten.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.image.edit.mten.R;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.xiaopo.flying.puzzle.PuzzleLayout;
import com.xiaopo.flying.puzzle.PuzzleUtils;
import com.xiaopo.flying.puzzle.PuzzleView;
import com.xiaopo.flying.puzzle.SquarePuzzleView;

import lib.common.core.util.DensityUtils;

public final class JigsawAdapter   extends SelectableAdapter<PuzzleLayout, BaseViewHolder> {

    public JigsawAdapter() {

        super(R.layout.item_jigsaw_model,PuzzleUtils.getAllPuzzleLayouts());
        selectedPosition=-1;
    }

    @Override
    protected void i(BaseViewHolder holder, PuzzleLayout item) {

        QMUIFrameLayout view= (QMUIFrameLayout) holder.getView(R.id.qfl_item);
        view.setRadius(DensityUtils.dp2px(p(),5));

        PuzzleView puzzleView= (SquarePuzzleView) holder.getView(R.id.item_puzzle);
        puzzleView.setNeedDrawLine(true);
        puzzleView.setNeedDrawOuterLine(true);
        puzzleView.setTouchEnable(false);
        puzzleView.setPuzzleLayout(item);
        view.setBackgroundColor(Color.parseColor(z(item)==selectedPosition ? "#924EFD":"#989898"));
    }

}

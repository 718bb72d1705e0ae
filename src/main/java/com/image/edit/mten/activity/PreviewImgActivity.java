package com.image.edit.mten.activity;

import android.view.View;
import android.widget.FrameLayout;

import com.github.chrisbanes.photoview.PhotoView;
import com.image.edit.mten.R;
import com.image.edit.mten.ViewIds;
import com.image.edit.mten.util.ImageUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import kotlin.Unit;

import java.util.HashMap;

public final class PreviewImgActivity extends BasePictureActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preview_img;
    }

    @Override
    protected void initViews() {
        if (loadPictureExtra()) return;

        ((QMUITopBarLayout) _$_findCachedViewById(ViewIds.topBar)).addLeftBackImageButton().setOnClickListener(v -> finish());
        ((QMUITopBarLayout) _$_findCachedViewById(ViewIds.topBar)).addRightTextButton("分享", R.id.top_bar_right_text).setOnClickListener(v -> ImageUtils.share(context, getPicturePath()));

        loadPicture(bitmap -> {
                    ((PhotoView) _$_findCachedViewById(ViewIds.photoView)).setImageBitmap(bitmap);
                    return Unit.INSTANCE;
                },
                () -> {
                    showErrorTip(_$_findCachedViewById(ViewIds.topBar), "图片错误");
                    return Unit.INSTANCE;
                });

        showBannerAds((FrameLayout) _$_findCachedViewById(ViewIds.flAdTop), (FrameLayout) _$_findCachedViewById(ViewIds.flAdBottom));

    }


    private HashMap _$_findViewCache;

    @SuppressWarnings("unchecked")
    public View _$_findCachedViewById(int viewId) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }
        View view = (View) _$_findViewCache.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            _$_findViewCache.put(viewId, view);
        }
        return view;
    }

}

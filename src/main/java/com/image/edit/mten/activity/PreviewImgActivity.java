/*
 * Shows the picture passed in the intent in a zoomable PhotoView, with a top bar to go back or
 * share the picture's path and banner ads above and below. Views are looked up once through
 * findCachedView and kept in a map by id.
 */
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
        // Setup stops here when loadPictureExtra reports true.
        if (loadPictureExtra()) return;

        ((QMUITopBarLayout) findCachedView(ViewIds.topBar)).addLeftBackImageButton().setOnClickListener(v -> finish());
        ((QMUITopBarLayout) findCachedView(ViewIds.topBar)).addRightTextButton("分享", R.id.top_bar_right_text).setOnClickListener(v -> ImageUtils.share(context, getPicturePath()));

        // On failure an error tip is shown under the top bar instead of the image.
        loadPicture(bitmap -> {
                    ((PhotoView) findCachedView(ViewIds.photoView)).setImageBitmap(bitmap);
                    return Unit.INSTANCE;
                },
                () -> {
                    showErrorTip(findCachedView(ViewIds.topBar), "图片错误");
                    return Unit.INSTANCE;
                });

        showBannerAds((FrameLayout) findCachedView(ViewIds.flAdTop), (FrameLayout) findCachedView(ViewIds.flAdBottom));

    }


    /**
     * Lazily created map from view id to view, filled on first lookup.
     */
    private HashMap viewCache;

    @SuppressWarnings("unchecked")
    public View findCachedView(int viewId) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        // A missing view yields null, which is stored but looked up again on the next call.
        View view = (View) viewCache.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return view;
    }

}

/*
 * Hosts a mask-and-editing screen: it shows the loaded picture, keeps a history of edited image
 * paths in recordPath with currentPosition marking the shown version, and sends that version to
 * one of six editor activities through turnLauncher. Each editor's result either appends a new
 * path to the history or returns a ParamsModel that applyModel uses to change the mask colour, the
 * blurred background and the mask shape. Two buttons step through the history, a compare button
 * temporarily shows the original, and after the ad flow the picture area is captured, saved off
 * the UI thread and handed to the save screen.
 */
package com.image.edit.mten.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.image.edit.mten.App;
import com.image.edit.mten.R;
import com.image.edit.mten.ViewIds;
import com.image.edit.mten.adapter.PsAdapter;
import com.image.edit.mten.entity.ParamsModel;
import com.image.edit.mten.util.BitmapUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zero.magicshow.widget.MaskShapeView;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.concurrent.ThreadsKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * 图形遮罩
 */
public final class MaskActivity extends BasePictureActivity {
    private PsAdapter adapter;
    /**
     * Mask settings last applied; passed to the shape and canvas editors and compared field by
     * field in applyModel.
     */
    private ParamsModel paramsModel = new ParamsModel();
    private ActivityResultLauncher<Intent> turnLauncher;
    /**
     * Index into recordPath of the version now shown; starts at 0, the original picture.
     */
    private int currentPosition;
    /**
     * Image paths in edit order, with entry 0 always the original picture path added in initViews.
     */
    private final ArrayList<String> recordPath = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mask;
    }

    @Override
    protected void initViews() {
        // When loadPictureExtra reports true, no further setup is done.
        if (loadPictureExtra()) return;
        registerSaveLauncher();
        ((QMUITopBarLayout) findCachedView(ViewIds.topBar)).setTitle("图形遮罩");
        ((QMUITopBarLayout) findCachedView(ViewIds.topBar)).addLeftBackImageButton().setOnClickListener(v -> onBackPressed());
        ((QMUITopBarLayout) findCachedView(ViewIds.topBar)).addRightImageButton(R.mipmap.ic_ps_save, R.id.top_bar_right_image).setOnClickListener(v -> checkAndShowFullScreenAd());


        // Seeds the history so that currentPosition 0 points at the original.
        recordPath.add(getPicturePath());

        loadPicture(bitmap -> {
                    showOriginalBitmap(bitmap);
                    return Unit.INSTANCE;
                },
                () -> {
                    showErrorTip(findCachedView(ViewIds.topBar), "图片错误");
                    return Unit.INSTANCE;
                }
        );

        // Each icon's index is the position that invokeStartFunction maps to an editor, so the two
        // lists must stay in the same order.
        adapter = new PsAdapter(getFunctionIcons());
        adapter.addChildClickViewIds(R.id.qib_item);
        adapter.setOnItemChildClickListener((adapter, view, position) -> invokeStartFunction(position));
        ((RecyclerView) findCachedView(ViewIds.recyclerMask)).setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        ((RecyclerView) findCachedView(ViewIds.recyclerMask)).setAdapter(adapter);
        adapter.addItemSpacing(20);

        initControls();

        showBannerAds((FrameLayout) findCachedView(ViewIds.flAdTop), (FrameLayout) findCachedView(ViewIds.flAdBottom));

    }

    private ArrayList<Integer> getFunctionIcons() {
        return CollectionsKt.arrayListOf(
                R.mipmap.ic_mask_btn01, R.mipmap.ic_space_btn01,
                R.mipmap.ic_space_btn02, R.mipmap.ic_space_btn03,
                R.mipmap.ic_space_btn04, R.mipmap.ic_space_btn05);
    }

    /**
     * Both history buttons start disabled because the history holds only the original.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initControls() {
        //重做按钮
        findCachedView(ViewIds.qibRedo).setEnabled(false);
        //撤销按钮
        findCachedView(ViewIds.qibUndo).setEnabled(false);

        // Steps back to the earlier version; reaching index 0 disables this button, and the
        // forward button is re-enabled since a later entry now exists.
        findCachedView(ViewIds.qibRedo).setOnClickListener(v -> {
            currentPosition--;
            if (currentPosition == 0)
                findCachedView(ViewIds.qibRedo).setEnabled(false);
            findCachedView(ViewIds.qibUndo).setEnabled(true);
            loadUpdateImage();
        });

        // Steps forward to the later version; reaching the last index disables this button, and
        // the backward button is re-enabled.
        findCachedView(ViewIds.qibUndo).setOnClickListener(v -> {
            currentPosition++;
            if (currentPosition == recordPath.size() - 1)
                findCachedView(ViewIds.qibUndo).setEnabled(false);
            findCachedView(ViewIds.qibRedo).setEnabled(true);
            loadUpdateImage();
        });

        // While pressed, only the original image is visible; release or cancel restores the edited
        // view. Returning false lets the view's own touch handling run as well.
        findCachedView(ViewIds.qibCompare).setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                findCachedView(ViewIds.imageOriginal).setVisibility(View.VISIBLE);
                findCachedView(ViewIds.imageUpdate).setVisibility(View.GONE);
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                findCachedView(ViewIds.imageOriginal).setVisibility(View.GONE);
                findCachedView(ViewIds.imageUpdate).setVisibility(View.VISIBLE);
            }
            return false;
        });

        // RESULT_OK carries a new image path under "Picture" that extends the history;
        // RESULT_FIRST_USER carries a ParamsModel under "Model" that only changes mask settings.
        turnLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), it -> {
            if (it.getResultCode() == RESULT_OK)
                addRecord(it.getData() != null ? it.getData().getStringExtra("Picture") : null);
            if (it.getResultCode() == RESULT_FIRST_USER) {
                if (it.getData() != null)
                    applyModel(it.getData() != null ? (ParamsModel) it.getData().getParcelableExtra("Model") : null);
            }
        });
    }

    private void invokeStartFunction(int position) {
        // Each editor works on the version currently shown, not necessarily the newest one.
        String picture = recordPath.get(currentPosition);
        switch (position) {
            case 0:
                // Positions 0 and 2 also receive paramsModel so the editor starts from the current
                // mask settings.
                turnLauncher.launch(MaskShapeActivity.Companion.createIntent(context, picture, paramsModel));
                break;
            case 1:
                turnLauncher.launch(PsFilterActivity.Companion.createIntent(context, picture));
                break;
            case 2:
                turnLauncher.launch(SpaceCanvasActivity.Companion.createIntent(context, picture, paramsModel));
                break;
            case 3:
                turnLauncher.launch(PsBlurActivity.Companion.createIntent(context, picture));
                break;
            case 4:
                turnLauncher.launch(PsTxtActivity.Companion.createIntent(context, picture));
                break;
            case 5:
                turnLauncher.launch(PsStickerActivity.Companion.createIntent(context, picture));
                break;
            default:
                break;
        }

    }

    private void loadUpdateImage() {
        // Loads at full size, keeping the current drawable as placeholder so the view stays filled
        // while the new version loads.
        Glide.with(context).load(recordPath.get(currentPosition)).override(Target.SIZE_ORIGINAL).placeholder(((MaskShapeView) findCachedView(ViewIds.imageUpdate)).getDrawable()).into(((MaskShapeView) findCachedView(ViewIds.imageUpdate)));
    }

    private void showOriginalBitmap(final Bitmap bitmap) {
        ((ImageView) findCachedView(ViewIds.imageOriginal)).setImageBitmap(bitmap);
        // Deferred with post so the container has been measured before its size is read.
        findCachedView(ViewIds.flPicture).post(() -> {
            ViewGroup.LayoutParams layoutParams = findCachedView(ViewIds.imageUpdate).getLayoutParams();
            // Fits the image inside the container keeping its aspect ratio: a 2000x1000 bitmap
            // (ratio 2) in a 1000x1000 container (ratio 1) takes the first branch, giving
            // 1000x500.
            float ratio = bitmap.getWidth() / (float) bitmap.getHeight();
            if (ratio > findCachedView(ViewIds.flPicture).getWidth() / (float) findCachedView(ViewIds.flPicture).getHeight()) {
                layoutParams.width = findCachedView(ViewIds.flPicture).getWidth();
                layoutParams.height = (int) (findCachedView(ViewIds.flPicture).getWidth() / ratio);
            } else {
                layoutParams.width = (int) (ratio * findCachedView(ViewIds.flPicture).getHeight());
                layoutParams.height = findCachedView(ViewIds.flPicture).getHeight();
            }
            findCachedView(ViewIds.imageUpdate).setLayoutParams(layoutParams);

            ((MaskShapeView) findCachedView(ViewIds.imageUpdate)).setImageBitmap(bitmap);
        });
    }

    /**
     * 应用模型
     *
     * @param model 模型参数
     */
    private void applyModel(@Nullable ParamsModel model) {
        // Only fields that differ from paramsModel are copied and applied, so an unchanged model
        // causes no view updates.
        if (model == null) return;
        if (paramsModel.getMaskColor() != model.getMaskColor()) {
            paramsModel.setMaskColor(model.getMaskColor());
            findCachedView(ViewIds.vMask).setBackgroundColor(paramsModel.getMaskColor());
        }
        if (!Objects.equals(paramsModel.getBg(), model.getBg())) {
            paramsModel.setBg(model.getBg());
            // An empty background hides the background image and makes the mask view fully opaque.
            if (TextUtils.isEmpty(paramsModel.getBg())) {
                findCachedView(ViewIds.vMask).setAlpha(1f);
                findCachedView(ViewIds.ivBg).setVisibility(View.GONE);
            } else {
                Glide.with(this).asBitmap().load(paramsModel.getBg()).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        findCachedView(ViewIds.ivBg).setVisibility(View.VISIBLE);
                        ((ImageView) findCachedView(ViewIds.ivBg)).setImageBitmap(BitmapUtils.blurBitmap(context, resource));
                        // The mask view is made 30% opaque so the blurred background shows
                        // through.
                        findCachedView(ViewIds.vMask).setAlpha(0.3f);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });

            }
        }
        if (paramsModel.getMaskPosition() != model.getMaskPosition()) {
            paramsModel.setMaskPosition(model.getMaskPosition());
            // A maskPosition of -1 clears the mask shape; any other value decodes the mask
            // resource from the model.
            paramsModel.setMask(model.getMask());
            ((MaskShapeView) findCachedView(ViewIds.imageUpdate)).setMaskShape(paramsModel.getMaskPosition() != -1 ? BitmapFactory.decodeResource(getResources(), paramsModel.getMask()) : null);
        }
    }

    private void addRecord(@Nullable String url) {
        // Null or empty paths from an editor are ignored.
        if (TextUtils.isEmpty(url)) return;

        // If an earlier version is shown, the entries after it are removed (removeAll matches by
        // value) so the new path continues from the shown version.
        if (currentPosition < recordPath.size() - 1) {
            final List<String> subList = recordPath.subList(currentPosition + 1, recordPath.size());
            recordPath.removeAll(subList);
        }
        recordPath.add(url);
        currentPosition = recordPath.size() - 1;

        // The new entry is the last, so backward is possible and forward is not.
        findCachedView(ViewIds.qibRedo).setEnabled(true);
        findCachedView(ViewIds.qibUndo).setEnabled(false);

        loadUpdateImage();
    }

    @Override
    protected void onAdFlowFinished() {
        super.onAdFlowFinished();
        // The view is captured on the UI thread; only the file write runs on the new non-daemon
        // thread, and the save screen is launched back on the UI thread with the written path.
        findCachedView(ViewIds.topBar).post(() -> {
            showNonCancelableLoading();
            final Bitmap bitmap = BitmapUtils.captureView(((FrameLayout) findCachedView(ViewIds.flPicture)));
            ThreadsKt.thread(true, false, null, null, -1, () -> {
                final String picture = BitmapUtils.saveBitmapToDir(context, bitmap, App.getContext().getSaveDir());
                runOnUiThread(() -> {
                    dismissLoadingDialog();
                    getSaveLauncher().launch(PsSaveActivity.Companion.createIntent(context, picture));
                });
                return Unit.INSTANCE;
            });
        });
    }

    /**
     * Lazily created map from view id to view, filled by findCachedView.
     */
    private HashMap viewCache;

    @SuppressWarnings("unchecked")
    public View findCachedView(int viewId) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        // A null result from findViewById is stored too, but since get then returns null the
        // lookup is simply repeated on the next call.
        View view = (View) viewCache.get(viewId);
        if (view == null) {
            view = findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return view;
    }

}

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
import com.image.edit.mten.util.StickerProvider;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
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
    private ParamsModel paramsModel = new ParamsModel();
    private ActivityResultLauncher<Intent> turnLauncher;
    private int currentPosition;
    private final ArrayList<String> recordPath = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mask;
    }

    @Override
    protected void initViews() {
        if (loadPictureExtra()) return;
        registerSaveLauncher();
        ((QMUITopBarLayout) _$_findCachedViewById(ViewIds.topBar)).setTitle("图形遮罩");
        ((QMUITopBarLayout) _$_findCachedViewById(ViewIds.topBar)).addLeftBackImageButton().setOnClickListener(v -> onBackPressed());
        ((QMUITopBarLayout) _$_findCachedViewById(ViewIds.topBar)).addRightImageButton(R.mipmap.ic_ps_save, R.id.top_bar_right_image).setOnClickListener(v -> checkAndShowFullScreenAd());


        recordPath.add(getPicturePath());

        loadPicture(bitmap -> {
                    showOriginalBitmap(bitmap);
                    return Unit.INSTANCE;
                },
                () -> {
                    showErrorTip(_$_findCachedViewById(ViewIds.topBar), "图片错误");
                    return Unit.INSTANCE;
                }
        );

        adapter = new PsAdapter(getFunctionIcons());
        adapter.addChildClickViewIds(R.id.qib_item);
        adapter.setOnItemChildClickListener((adapter, view, position) -> invokeStartFunction(position));
        ((RecyclerView) _$_findCachedViewById(ViewIds.recyclerMask)).setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        ((RecyclerView) _$_findCachedViewById(ViewIds.recyclerMask)).setAdapter(adapter);
        adapter.addItemSpacing(20);

        initControls();

        showBannerAds((FrameLayout) _$_findCachedViewById(ViewIds.flAdTop), (FrameLayout) _$_findCachedViewById(ViewIds.flAdBottom));

    }

    private ArrayList<Integer> getFunctionIcons() {
        return CollectionsKt.arrayListOf(
                R.mipmap.ic_mask_btn01, R.mipmap.ic_space_btn01,
                R.mipmap.ic_space_btn02, R.mipmap.ic_space_btn03,
                R.mipmap.ic_space_btn04, R.mipmap.ic_space_btn05);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initControls() {
        //重做按钮
        ((QMUIAlphaImageButton) _$_findCachedViewById(ViewIds.qibRedo)).setEnabled(false);
        //撤销按钮
        ((QMUIAlphaImageButton) _$_findCachedViewById(ViewIds.qibUndo)).setEnabled(false);

        ((QMUIAlphaImageButton) _$_findCachedViewById(ViewIds.qibRedo)).setOnClickListener(v -> {
            currentPosition--;
            if (currentPosition == 0)
                ((QMUIAlphaImageButton) _$_findCachedViewById(ViewIds.qibRedo)).setEnabled(false);
            ((QMUIAlphaImageButton) _$_findCachedViewById(ViewIds.qibUndo)).setEnabled(true);
            loadUpdateImage();
        });

        ((QMUIAlphaImageButton) _$_findCachedViewById(ViewIds.qibUndo)).setOnClickListener(v -> {
            currentPosition++;
            if (currentPosition == recordPath.size() - 1)
                ((QMUIAlphaImageButton) _$_findCachedViewById(ViewIds.qibUndo)).setEnabled(false);
            ((QMUIAlphaImageButton) _$_findCachedViewById(ViewIds.qibRedo)).setEnabled(true);
            loadUpdateImage();
        });

        ((QMUIAlphaImageButton) _$_findCachedViewById(ViewIds.qibCompare)).setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                ((ImageView) _$_findCachedViewById(ViewIds.imageOriginal)).setVisibility(View.VISIBLE);
                ((MaskShapeView) _$_findCachedViewById(ViewIds.imageUpdate)).setVisibility(View.GONE);
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                ((ImageView) _$_findCachedViewById(ViewIds.imageOriginal)).setVisibility(View.GONE);
                ((MaskShapeView) _$_findCachedViewById(ViewIds.imageUpdate)).setVisibility(View.VISIBLE);
            }
            return false;
        });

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
        String picture = recordPath.get(currentPosition);
        switch (position) {
            case 0:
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
        Glide.with(context).load(recordPath.get(currentPosition)).override(Target.SIZE_ORIGINAL).placeholder(((MaskShapeView) _$_findCachedViewById(ViewIds.imageUpdate)).getDrawable()).into(((MaskShapeView) _$_findCachedViewById(ViewIds.imageUpdate)));
    }

    private void showOriginalBitmap(final Bitmap bitmap) {
        ((ImageView) _$_findCachedViewById(ViewIds.imageOriginal)).setImageBitmap(bitmap);
        ((FrameLayout) _$_findCachedViewById(ViewIds.flPicture)).post(() -> {
            ViewGroup.LayoutParams layoutParams = ((MaskShapeView) _$_findCachedViewById(ViewIds.imageUpdate)).getLayoutParams();
            float ratio = bitmap.getWidth() / (float) bitmap.getHeight();
            if (ratio > ((FrameLayout) _$_findCachedViewById(ViewIds.flPicture)).getWidth() / (float) ((FrameLayout) _$_findCachedViewById(ViewIds.flPicture)).getHeight()) {
                layoutParams.width = ((FrameLayout) _$_findCachedViewById(ViewIds.flPicture)).getWidth();
                layoutParams.height = (int) (((FrameLayout) _$_findCachedViewById(ViewIds.flPicture)).getWidth() / ratio);
            } else {
                layoutParams.width = (int) (ratio * ((FrameLayout) _$_findCachedViewById(ViewIds.flPicture)).getHeight());
                layoutParams.height = ((FrameLayout) _$_findCachedViewById(ViewIds.flPicture)).getHeight();
            }
            ((MaskShapeView) _$_findCachedViewById(ViewIds.imageUpdate)).setLayoutParams(layoutParams);

            ((MaskShapeView) _$_findCachedViewById(ViewIds.imageUpdate)).setImageBitmap(bitmap);
        });
    }

    /**
     * 应用模型
     *
     * @param model 模型参数
     */
    private void applyModel(@Nullable ParamsModel model) {
        if (model == null) return;
        if (paramsModel.getMaskColor() != model.getMaskColor()) {
            paramsModel.setMaskColor(model.getMaskColor());
            _$_findCachedViewById(ViewIds.vMask).setBackgroundColor(paramsModel.getMaskColor());
        }
        if (!Objects.equals(paramsModel.getBg(), model.getBg())) {
            paramsModel.setBg(model.getBg());
            if (TextUtils.isEmpty(paramsModel.getBg())) {
                _$_findCachedViewById(ViewIds.vMask).setAlpha(1f);
                _$_findCachedViewById(ViewIds.ivBg).setVisibility(View.GONE);
            } else {
                Glide.with(this).asBitmap().load(paramsModel.getBg()).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        _$_findCachedViewById(ViewIds.ivBg).setVisibility(View.VISIBLE);
                        ((ImageView) _$_findCachedViewById(ViewIds.ivBg)).setImageBitmap(BitmapUtils.blurBitmap(context, resource));
                        _$_findCachedViewById(ViewIds.vMask).setAlpha(0.3f);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });

            }
        }
        if (paramsModel.getMaskPosition() != model.getMaskPosition()) {
            paramsModel.setMaskPosition(model.getMaskPosition());
            paramsModel.setMask(model.getMask());
            ((MaskShapeView) _$_findCachedViewById(ViewIds.imageUpdate)).setMaskShape(paramsModel.getMaskPosition() != -1 ? BitmapFactory.decodeResource(getResources(), paramsModel.getMask()) : null);
        }
    }

    private void addRecord(@Nullable String url) {
        if (TextUtils.isEmpty(url)) return;

        if (currentPosition < recordPath.size() - 1) {
            final List<String> subList = recordPath.subList(currentPosition + 1, recordPath.size());
            recordPath.removeAll(subList);
        }
        recordPath.add(url);
        currentPosition = recordPath.size() - 1;

        ((QMUIAlphaImageButton) _$_findCachedViewById(ViewIds.qibRedo)).setEnabled(true);
        ((QMUIAlphaImageButton) _$_findCachedViewById(ViewIds.qibUndo)).setEnabled(false);

        loadUpdateImage();
    }

    @Override
    protected void onAdFlowFinished() {
        super.onAdFlowFinished();
        ((QMUITopBarLayout) _$_findCachedViewById(ViewIds.topBar)).post(() -> {
            showNonCancelableLoading();
            final Bitmap bitmap = BitmapUtils.captureView(((FrameLayout) _$_findCachedViewById(ViewIds.flPicture)));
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

    private HashMap _$_findViewCache;

    @SuppressWarnings("unchecked")
    public View _$_findCachedViewById(int viewId) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }
        View view = (View) _$_findViewCache.get(viewId);
        if (view == null) {
            view = findViewById(viewId);
            _$_findViewCache.put(viewId, view);
        }
        return view;
    }

}

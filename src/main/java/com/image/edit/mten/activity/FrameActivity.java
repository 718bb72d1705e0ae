/*
 * Picture-editing screen that keeps a history of picture paths, with currentPosition as its
 * cursor, and shows the current entry over a layered preview of mask, blurred background, padding
 * and frame. Each toolbar button launches an editing activity with the current picture through one
 * result launcher. A returned picture is pushed onto the history, and returned frame settings are
 * applied to the layered views. The back and forward buttons move the cursor, and holding compare
 * shows the original. Saving captures the whole capture area off-screen, writes it on a worker
 * thread and then opens PsSaveActivity.
 */
package com.image.edit.mten.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.image.edit.mten.App;
import com.image.edit.mten.R;
import com.image.edit.mten.ViewIds;
import com.image.edit.mten.adapter.PsAdapter;
import com.image.edit.mten.entity.ParamsModel;
import com.image.edit.mten.util.BitmapUtils;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.concurrent.ThreadsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class FrameActivity extends BasePictureActivity {

    /**
     * Path history. Index 0 holds the starting picture, added in initViews, and currentPosition
     * must stay within 0..size-1 because every preview and launch reads
     * recordPath.get(currentPosition).
     */
    private final ArrayList<String> recordPath = new ArrayList<>();
    /**
     * Frame settings now shown. applyParams compares incoming values with these field by field,
     * and the frame and canvas activities receive them so they open with the current look.
     */
    private ParamsModel params = new ParamsModel();
    private PsAdapter adapter;
    /**
     * Set inside initUndoRedo. Toolbar clicks use it in startFunctionActivity, so that method must
     * run during initViews.
     */
    private ActivityResultLauncher<Intent> turnLauncher;
    /**
     * Raw map from view id to view. It is created on first use in findCachedView.
     */
    private HashMap viewCache;

    /**
     * Starts at 0, pointing at the original picture.
     */
    private int currentPosition;

    /**
     * The order matters: an icon's adapter position selects the activity in startFunctionActivity,
     * from position 0 for the frame editor to 5 for stickers.
     */
    private final ArrayList<Integer> createButtonIcons() {
        return CollectionsKt.arrayListOf(
                R.mipmap.ic_frame_btn01,
                R.mipmap.ic_space_btn01,
                R.mipmap.ic_space_btn02,
                R.mipmap.ic_space_btn03,
                R.mipmap.ic_space_btn04,
                R.mipmap.ic_space_btn05);
    }

    /**
     * Sets up history navigation, the compare button and the result launcher that receives every
     * editing activity's outcome.
     */
    @SuppressLint("ClickableViewAccessibility")
    private final void initUndoRedo() {
        QMUIAlphaImageButton qib_redo = (QMUIAlphaImageButton) findCachedView(ViewIds.REDO);
        // Both buttons start disabled because the history holds a single entry.
        qib_redo.setEnabled(false);
        QMUIAlphaImageButton qib_undo = (QMUIAlphaImageButton) findCachedView(ViewIds.UNDO);
        qib_undo.setEnabled(false);
        // The "redo" button steps back through the record, the "undo" button steps forward
        ((QMUIAlphaImageButton) findCachedView(ViewIds.REDO)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Example: with three records at position 2, a click moves to 1 and a second click
                // moves to 0, which disables this button because nothing lies before it.
                --currentPosition;
                if (currentPosition == 0) {
                    QMUIAlphaImageButton redo = (QMUIAlphaImageButton) findCachedView(ViewIds.REDO);
                    redo.setEnabled(false);
                }

                QMUIAlphaImageButton undo = (QMUIAlphaImageButton) findCachedView(ViewIds.UNDO);
                undo.setEnabled(true);
                refreshPreview();
            }
        });
        ((QMUIAlphaImageButton) findCachedView(ViewIds.UNDO)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ++currentPosition;
                // Example: with three records, reaching position 2 disables forward movement
                // because that is the last entry.
                if (currentPosition == recordPath.size() - 1) {
                    QMUIAlphaImageButton undo = (QMUIAlphaImageButton) findCachedView(ViewIds.UNDO);
                    undo.setEnabled(false);
                }

                QMUIAlphaImageButton redo = (QMUIAlphaImageButton) findCachedView(ViewIds.REDO);
                redo.setEnabled(true);
                refreshPreview();
            }
        });
        // Holding the compare button shows the original picture
        ((QMUIAlphaImageButton) findCachedView(ViewIds.COMPARE_BUTTON)).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent event) {
                // Only DOWN and UP change visibility; other actions leave the current view
                // showing.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ImageView imageOriginal = (ImageView) FrameActivity.this.findCachedView(ViewIds.IMAGE_ORIGINAL);
                    imageOriginal.setVisibility(View.VISIBLE);
                    ImageView imageUpdate = (ImageView) FrameActivity.this.findCachedView(ViewIds.IMAGE_UPDATE);
                    imageUpdate.setVisibility(View.GONE);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    ImageView imageOriginal = (ImageView) FrameActivity.this.findCachedView(ViewIds.IMAGE_ORIGINAL);
                    imageOriginal.setVisibility(View.GONE);
                    ImageView imageUpdate = (ImageView) FrameActivity.this.findCachedView(ViewIds.IMAGE_UPDATE);
                    imageUpdate.setVisibility(View.VISIBLE);
                }

                // Returning false lets the button's own touch handling run, so the rest of the
                // gesture, including ACTION_UP, still reaches this listener.
                return false;
            }
        });
        // The two result codes are checked independently; any other code, such as a cancel,
        // changes nothing.
        ActivityResultLauncher<Intent> launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public final void onActivityResult(ActivityResult it) {
                // RESULT_OK brings a new picture, RESULT_FIRST_USER brings changed frame parameters
                if (it.getResultCode() == RESULT_OK) {
                    Intent data = it.getData();
                    // A missing intent or extra gives null, which pushRecord ignores.
                    pushRecord(data != null ? data.getStringExtra("Picture") : null);
                }

                if (it.getResultCode() == RESULT_FIRST_USER) {
                    Intent data = it.getData();
                    // A null model makes applyParams return without changes.
                    applyParams(data != null ? (ParamsModel) data.getParcelableExtra("Model") : null);
                }
            }
        });
        this.turnLauncher = launcher;
    }

    private final void refreshPreview() {
        // Loads the current history entry at full size. The drawable already shown serves as the
        // placeholder, so the preview does not go blank while the new picture loads.
        Glide.with(context).load(recordPath.get(currentPosition)).override(Target.SIZE_ORIGINAL).placeholder(((ImageView) findCachedView(ViewIds.IMAGE_UPDATE)).getDrawable()).into((ImageView) findCachedView(ViewIds.IMAGE_UPDATE));
    }

    /**
     * The resize is posted so it runs after layout, when the container's width and height are
     * known.
     */
    private final void adjustPictureLayout(Bitmap bitmap) {
        ((FrameLayout) findCachedView(ViewIds.FL_PICTURE)).post(new Runnable() {
            @Override
            public final void run() {
                FrameLayout picture = (FrameLayout) findCachedView(ViewIds.FL_PICTURE);
                ViewGroup.LayoutParams layoutParams = picture.getLayoutParams();
                // Example: a 1200x800 bitmap (ratio 1.5) in a 1000x1000 container (ratio 1.0)
                // takes the first branch and gets 1000 wide by 666 high, truncated from 666.67. A
                // 600x900 bitmap takes the else branch and gets 666 wide by 1000 high.
                float bitmapRatio = (float) bitmap.getWidth() / bitmap.getHeight();
                float pictureWidth = ((FrameLayout) findCachedView(ViewIds.FL_PICTURE)).getWidth();
                int height;
                // Fit the picture inside the container while keeping its aspect ratio
                if (bitmapRatio > pictureWidth / ((FrameLayout) findCachedView(ViewIds.FL_PICTURE)).getHeight()) {
                    layoutParams.width = ((FrameLayout) findCachedView(ViewIds.FL_PICTURE)).getWidth();
                    height = (int) (((FrameLayout) findCachedView(ViewIds.FL_PICTURE)).getWidth() / bitmapRatio);
                } else {
                    layoutParams.width = (int) (bitmapRatio * ((FrameLayout) findCachedView(ViewIds.FL_PICTURE)).getHeight());
                    height = ((FrameLayout) findCachedView(ViewIds.FL_PICTURE)).getHeight();
                }

                layoutParams.height = height;
                ((FrameLayout) findCachedView(ViewIds.FL_PICTURE)).setLayoutParams(layoutParams);
                ((ImageView) FrameActivity.this.findCachedView(ViewIds.IMAGE_ORIGINAL)).setImageBitmap(bitmap);
                ((ImageView) FrameActivity.this.findCachedView(ViewIds.IMAGE_UPDATE)).setImageBitmap(bitmap);
            }
        });
    }

    /**
     * Positions 0 and 2 also pass the current frame settings. A position outside 0..5 launches
     * nothing.
     */
    private final void startFunctionActivity(int position) {
        switch (position) {
            case 0:
                turnLauncher.launch(FramePhotoActivity.Companion.createIntent(context, recordPath.get(currentPosition), params));
                return;
            case 1:
                turnLauncher.launch(PsFilterActivity.Companion.createIntent(context, recordPath.get(currentPosition)));
                return;
            case 2:
                turnLauncher.launch(SpaceCanvasActivity.Companion.createIntent(context, recordPath.get(currentPosition), params));
                return;
            case 3:
                turnLauncher.launch(PsBlurActivity.Companion.createIntent(context, recordPath.get(currentPosition)));
                return;
            case 4:
                turnLauncher.launch(PsTxtActivity.Companion.createIntent(context, recordPath.get(currentPosition)));
                return;
            case 5:
                turnLauncher.launch(PsStickerActivity.Companion.createIntent(context, recordPath.get(currentPosition)));
                return;
            default:
        }
    }

    /**
     * Only the groups whose values differ from the current settings are copied into this.params
     * and applied, so unchanged parts of the preview are left alone.
     */
    private final void applyParams(ParamsModel params) {
        if (params == null) {
            return;
        }

        if (this.params.getMaskColor() != params.getMaskColor()) {
            this.params.setMaskColor(params.getMaskColor());
            findCachedView(ViewIds.V_MASK).setBackgroundColor(this.params.getMaskColor());
        }

        if (!Intrinsics.areEqual(this.params.getBg(), params.getBg())) {
            this.params.setBg(params.getBg());
            CharSequence bg = this.params.getBg();
            // With no background, the background image is hidden and the mask becomes fully
            // opaque. Otherwise the image loads asynchronously, is blurred, and the mask drops to
            // 0.3 alpha so the blurred picture shows through.
            if (bg == null || bg.length() == 0) {
                ImageView ivBg = (ImageView) findCachedView(ViewIds.IV_BG);
                ivBg.setVisibility(View.GONE);
                View vMask = findCachedView(ViewIds.V_MASK);
                vMask.setAlpha(1.0F);
            } else {
                RequestBuilder<Bitmap> builder = Glide.with(this).asBitmap();
                builder.load(this.params.getBg());
                builder.into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        ImageView ivBg = (ImageView) findCachedView(ViewIds.IV_BG);
                        ivBg.setVisibility(View.VISIBLE);
                        ((ImageView) FrameActivity.this.findCachedView(ViewIds.IV_BG)).setImageBitmap(BitmapUtils.blurBitmap(context, resource));
                        View vMask = FrameActivity.this.findCachedView(ViewIds.V_MASK);
                        vMask.setAlpha(0.3F);
                    }

                    // Nothing is cleared here, so the blurred bitmap stays on the background view.
                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }
                });
            }
        }

        // A change is detected by percentage only; when it changes, both pixel paddings are copied
        // and applied symmetrically on opposite sides.
        if (this.params.getPaddingPercentage() != params.getPaddingPercentage()) {
            this.params.setPaddingPercentage(params.getPaddingPercentage());
            this.params.setPaddingV(params.getPaddingV());
            this.params.setPaddingH(params.getPaddingH());
            ((FrameLayout) this.findCachedView(ViewIds.FL_PICTURE)).setPadding(this.params.getPaddingH(), this.params.getPaddingV(), this.params.getPaddingH(), this.params.getPaddingV());
        }

        if (this.params.getFramePosition() != params.getFramePosition()) {
            this.params.setFramePosition(params.getFramePosition());
            this.params.setFrame(params.getFrame());
            // A frame position of -1 means no frame, so the frame view is hidden instead of given
            // an image.
            if (this.params.getFramePosition() != -1) {
                ImageView frame = (ImageView) this.findCachedView(ViewIds.FRAME);
                frame.setVisibility(View.VISIBLE);
                ((ImageView) this.findCachedView(ViewIds.FRAME)).setImageResource(this.params.getFrame());
            } else {
                this.findCachedView(ViewIds.FRAME).setVisibility(View.GONE);
            }
        }

    }

    /**
     * Adds an edited picture as the newest entry and shows it. A null or empty path is ignored.
     */
    private final void pushRecord(String picture) {
        if (picture == null || picture.length() == 0) {
            return;
        }

        // Drop the records after the current position before adding the new one
        if (this.currentPosition < this.recordPath.size() - 1) {
            // Example: with records [a, b, c, d] at position 1, the paths c and d are removed and
            // e is appended, giving [a, b, e] with position 2.
            List<String> list = this.recordPath.subList(this.currentPosition + 1, this.recordPath.size());
            this.recordPath.removeAll(list);
        }

        this.recordPath.add(picture);
        this.currentPosition = this.recordPath.size() - 1;
        // The cursor now sits on the last entry, so backward movement is enabled and forward
        // movement is disabled.
        QMUIAlphaImageButton qib_redo = (QMUIAlphaImageButton) this.findCachedView(ViewIds.REDO);
        qib_redo.setEnabled(true);
        QMUIAlphaImageButton qib_undo = (QMUIAlphaImageButton) this.findCachedView(ViewIds.UNDO);
        qib_undo.setEnabled(false);
        this.refreshPreview();
    }

    @Override
    protected void initViews() {
        // When loadPictureExtra returns true, none of the setup below runs.
        if (!this.loadPictureExtra()) {
            // Registered before any save, because onAdFlowFinished reads it through
            // getSaveLauncher.
            this.registerSaveLauncher();

            ((QMUITopBarLayout) this.findCachedView(ViewIds.TOP_BAR)).setTitle("照片边框");
            ((QMUITopBarLayout) this.findCachedView(ViewIds.TOP_BAR)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    FrameActivity.this.onBackPressed();
                }
            });
            ((QMUITopBarLayout) this.findCachedView(ViewIds.TOP_BAR)).addRightImageButton(R.mipmap.ic_ps_save, R.id.top_bar_right_image).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Saving starts here through the full-screen ad check; the capture-and-write
                    // step is in onAdFlowFinished.
                    FrameActivity.this.checkAndShowFullScreenAd();
                }
            });
            // Seeds the history so index 0 is valid before any preview refresh or editing launch.
            this.recordPath.add(this.getPicturePath());
            // The Kotlin function objects return Unit.INSTANCE from invoke. On success the loaded
            // bitmap sizes the container and fills both image views; on failure an error tip
            // appears at the top bar.
            this.loadPicture(new Function1<Bitmap, Unit>() {
                public final void onReady(Bitmap it) {
                    FrameActivity.this.adjustPictureLayout(it);
                }

                @Override
                public Unit invoke(Bitmap it) {
                    onReady(it);
                    return Unit.INSTANCE;
                }
            }, new Function0<Unit>() {
                public final void onError() {
                    FrameActivity.this.showErrorTip((QMUITopBarLayout) FrameActivity.this.findCachedView(ViewIds.TOP_BAR), "图片错误");
                }

                @Override
                public Unit invoke() {
                    onError();
                    return Unit.INSTANCE;
                }
            });
            this.adapter = new PsAdapter(this.createButtonIcons());
            // Only taps on the child view with this id are routed to the listener, which passes
            // the adapter position on to startFunctionActivity.
            this.adapter.addChildClickViewIds(R.id.qib_item);
            this.adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public final void onItemChildClick(BaseQuickAdapter<?, ?> baseAdapter, View view, int position) {
                    FrameActivity.this.startFunctionActivity(position);
                }
            });
            RecyclerView recycler_frame = (RecyclerView) this.findCachedView(ViewIds.RECYCLER_FRAME);
            recycler_frame.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            // This second lookup returns the same view from the cache.
            recycler_frame = (RecyclerView) this.findCachedView(ViewIds.RECYCLER_FRAME);
            recycler_frame.setAdapter(this.adapter);
            this.adapter.addItemSpacing(20);
            this.initUndoRedo();
            // The top and bottom containers are handed over for banner ads.
            this.showBannerAds((FrameLayout) this.findCachedView(ViewIds.AD_CONTAINER_TOP), (FrameLayout) this.findCachedView(ViewIds.AD_CONTAINER_BOTTOM));
        }
    }

    @Override
    protected void onAdFlowFinished() {
        super.onAdFlowFinished();
        // Posting to a view runs the capture on the main thread after pending UI work. The
        // blocking loading dialog prevents further edits while the save is in progress.
        this.findCachedView(ViewIds.TOP_BAR).post(new Runnable() {
            @Override
            public final void run() {
                showNonCancelableLoading();
                // Render the edited picture, then save it off the main thread
                final Bitmap bitmap = BitmapUtils.captureView((FrameLayout) FrameActivity.this.findCachedView(ViewIds.CAPTURE_AREA));
                // The arguments match Kotlin's thread() defaults: started immediately, not a
                // daemon, default class loader and name, and priority -1 meaning it is left
                // unchanged. The file write therefore happens off the main thread.
                ThreadsKt.thread(true, false, null, null, -1, new Function0<Unit>() {
                    public final void save() {
                        App app = App.getContext();
                        final String picturePath = BitmapUtils.saveBitmapToDir(context, bitmap, app.getSaveDir());
                        // Dismissing the dialog and launching the next screen touch the UI, so
                        // they return to the main thread and pass along the saved file path.
                        FrameActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                dismissLoadingDialog();
                                ActivityResultLauncher<Intent> saveLauncher = FrameActivity.this.getSaveLauncher();
                                saveLauncher.launch(PsSaveActivity.Companion.createIntent(context, picturePath));
                            }
                        });
                    }

                    @Override
                    public Unit invoke() {
                        save();
                        return Unit.INSTANCE;
                    }
                });
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_frame;
    }

    // Caches looked-up views by id
    public View findCachedView(int viewId) {
        // The map is created lazily on the first lookup.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // The int id is autoboxed as the key. A null lookup result is stored too, but because get
        // still returns null, that id is searched again on the next call.
        View view = (View) this.viewCache.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;
    }
}

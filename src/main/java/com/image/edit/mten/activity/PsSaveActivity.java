/*
 * Save screen. It shows the passed picture at original size and, on the first tap of either
 * button, copies the file into the app's save directory on a background thread and registers it
 * with the media scanner. The save button then finishes with RESULT_OK, while the show button
 * opens the saved copy. savePath doubles as a done flag, so later taps skip the copy. clickedView
 * carries which button started the save through to the completion code on the UI thread.
 */
package com.image.edit.mten.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.image.edit.mten.App;
import com.image.edit.mten.R;
import com.image.edit.mten.ViewIds;
import com.image.edit.mten.entity.RefreshMainEvent;
import com.image.edit.mten.util.BitmapUtils;
import com.image.edit.mten.util.FileUtils;
import com.image.edit.mten.util.ImageUtils;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.anko.internals.AnkoInternals;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.concurrent.ThreadsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PsSaveActivity extends BasePictureActivity {

    /**
     * Null until the first save; set on the worker thread before the copy, and later read by the
     * click handlers.
     */
    private String savePath;
    /**
     * Set by each button click, compared when the save completes to choose finish or show, then
     * cleared.
     */
    private View clickedView;
    /**
     * Lazily created map from view id to view, filled by findCachedView.
     */
    private HashMap cachedViews;

    /**
     * 保存图片
     */
    private final void saveImage() {
        // This dialog stays up until the completion block on the UI thread dismisses it.
        this.showNonCancelableLoading();
        final class SaveTask extends Lambda<Unit> implements Function0<Unit> {
            SaveTask() {
                super(0);
            }

            public final void execute() {
                PsSaveActivity activity = PsSaveActivity.this;
                App app = App.getContext();
                // Joins the app save directory and a generated file name with '/'.
                String path = app.getSaveDir() + '/' + BitmapUtils.generateImageName();
                activity.savePath = path;
                //文件拷贝
                FileUtils.copyFile(getPicturePath(), savePath);
                // Asks the media scanner to index the new file so gallery apps can see it; no
                // completion callback is used.
                MediaScannerConnection.scanFile(context, new String[]{savePath}, null, null);
                // Dialogs, toasts and finishing must run on the main thread, not on this worker
                // thread.
                PsSaveActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        PsSaveActivity.this.dismissLoadingDialog();
                        EventBus.getDefault().post(new RefreshMainEvent());
                        // Reference comparison: only a save started by the save button finishes
                        // the screen; a save started by the show button opens the copied image
                        // instead.
                        if (Intrinsics.areEqual(PsSaveActivity.this.clickedView, ((QMUIAlphaTextView) PsSaveActivity.this.findCachedView(ViewIds.saveButton)))) {
                            Toast toast = Toast.makeText(PsSaveActivity.this, "保存成功", Toast.LENGTH_SHORT);
                            toast.show();
                            PsSaveActivity.this.setResult(RESULT_OK);
                            PsSaveActivity.this.finish();
                        } else {
                            ImageUtils.showSavedImage(PsSaveActivity.this.context, PsSaveActivity.this.savePath);
                        }

                        // Cleared so a later completion cannot act on a stale button.
                        PsSaveActivity.this.clickedView = null;
                    }
                });
            }

            @Override
            public Unit invoke() {
                this.execute();
                return Unit.INSTANCE;
            }
        }
        // Starts a non-daemon thread at once, with no class loader, no name and a priority of -1,
        // which Kotlin's thread helper leaves at the default.
        ThreadsKt.thread(true, false, null, null, -1, new SaveTask());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ps_save;
    }

    @Override
    protected void initViews() {
        // The activity is already finishing when no path was passed, so no views are set up.
        if (this.loadPictureExtra()) {
            return;
        }

        ((QMUITopBarLayout) this.findCachedView(ViewIds.topBar)).setTitle("保存");
        ((QMUITopBarLayout) this.findCachedView(ViewIds.topBar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                finish();
            }
        });
        ((QMUITopBarLayout) this.findCachedView(ViewIds.topBar)).addRightImageButton(R.mipmap.ic_save_home, R.id.top_bar_right_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                setResult(RESULT_OK);
                finish();
            }
        });
        // SIZE_ORIGINAL loads the image at full resolution instead of scaling it to the view.
        Glide.with(this.context).load(this.getPicturePath()).override(Target.SIZE_ORIGINAL).into((ImageView) this.findCachedView(ViewIds.imageView));
        ((QMUIAlphaTextView) this.findCachedView(ViewIds.saveButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The first tap saves and finishes afterwards; once savePath is set, a tap just
                // finishes.
                clickedView = it;
                String path = savePath;
                if (path == null || path.length() == 0) {
                    saveImage();
                } else {
                    setResult(RESULT_OK);
                    finish();
                }

            }
        });
        ((QMUIAlphaTextView) this.findCachedView(ViewIds.showButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The first tap saves and then shows the file; later taps show the existing copy
                // without copying again.
                clickedView = it;
                String path = savePath;
                if (path == null || path.length() == 0) {
                    saveImage();
                } else {
                    ImageUtils.showSavedImage(PsSaveActivity.this.context, PsSaveActivity.this.savePath);
                }

            }
        });
        this.showBannerAds((FrameLayout) this.findCachedView(ViewIds.bannerView), (FrameLayout) this.findCachedView(ViewIds.bannerView2));
    }

    /**
     * A lookup that returns null is stored, but since the map then also returns null, the same id
     * is looked up again on each call.
     */
    public View findCachedView(int id) {
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }

        View view = (View) this.cachedViews.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.cachedViews.put(id, view);
        }
        return view;
    }

    public static final PsSaveActivity.Companion Companion = new PsSaveActivity.Companion();

    public static final class Companion {

        /**
         * Does nothing when context is null; otherwise starts the save screen with the path under
         * "Picture".
         */
        public static void start(Context context, String picture) {
            if (context != null) {
                AnkoInternals.internalStartActivity(context, PsSaveActivity.class, new Pair[]{TuplesKt.to("Picture", picture)});
            }

        }

        /**
         * Builds the same intent as start without launching it, for callers that launch it
         * themselves.
         */
        public static Intent createIntent(Context context, String picture) {
            Intent intent = new Intent(context, PsSaveActivity.class);
            intent.putExtra("Picture", picture);
            return intent;
        }

        private Companion() {
        }
    }
}

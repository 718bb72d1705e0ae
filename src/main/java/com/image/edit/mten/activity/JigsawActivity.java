/*
 * Builds a photo collage from pictures handed over in the launching intent, lets the user edit it,
 * then saves the result as an image. Launcher.start packs the layout type, piece size, theme id
 * and picture list into extras, and initViews reads them back, sets up the puzzle view and defers
 * loading the pictures until the view has been posted. Tapping a toolbar tab goes through onClick,
 * which either changes the selected piece or switches between the line-size, corner and colour
 * panels that share one seek bar. The save button only calls checkAndShowFullScreenAd; saving
 * itself starts from the onAdFlowFinished override, passes through a permission request and ends
 * in savePuzzle. Every view lookup goes through findViewCached.
 */
package com.image.edit.mten.activity;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultLauncher;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.doris.media.picker.model.MediaModel;
import com.doris.media.picker.model.MediaPickerParameter;
import com.doris.media.picker.result.contract.MediaPickerContract;
import com.image.edit.mten.App;
import com.image.edit.mten.R;
import com.image.edit.mten.ViewIds;
import com.image.edit.mten.util.BitmapUtils;
import com.image.edit.mten.util.PermissionUtils;
import com.image.edit.mten.view.ColorPickerView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xiaopo.flying.puzzle.DegreeSeekBar;
import com.xiaopo.flying.puzzle.PuzzleLayout;
import com.xiaopo.flying.puzzle.PuzzleUtils;
import com.xiaopo.flying.puzzle.SquarePuzzleView;

import org.jetbrains.anko.internals.AnkoInternals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import kotlin.Pair;
import kotlin.TuplesKt;

public final class JigsawActivity extends BasePictureActivity implements View.OnClickListener
{
    /**
     * Starting background colour (cyan). initListeners applies it to the puzzle view and also uses
     * it as the middle entry of the colour list.
     */
    private final int backgroundColor = Color.rgb(0, 255, 255);

    /**
     * Built once in initViews from the three intent extras and then handed to the puzzle view.
     */
    private PuzzleLayout mPuzzleLayout;

    /**
     * Registered only when the intent extras are valid. Otherwise the activity finishes before any
     * click could reach the replace branch in onClick.
     */
    private ActivityResultLauncher<MediaPickerParameter> mPickerImg;

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_jigsaw;
    }

    @Override
    protected void initViews()
    {
        ((QMUITopBarLayout) findViewCached(ViewIds.top_bar)).setTitle("拼图");
        ((QMUITopBarLayout) findViewCached(ViewIds.top_bar)).addLeftBackImageButton().setOnClickListener(v -> finish());
        ((QMUITopBarLayout) findViewCached(ViewIds.top_bar)).addRightImageButton(R.mipmap.ic_ps_save, R.id.top_bar_right_image).setOnClickListener(v -> {
            checkAndShowFullScreenAd();
        });
        // Every extra defaults to -1, so a missing extra is treated the same as an explicit -1.
        int type = this.getIntent().getIntExtra("Type", -1);
        int size = this.getIntent().getIntExtra("PieceSize", -1);
        int themeId = this.getIntent().getIntExtra("ThemeId", -1);
        final ArrayList<MediaModel> pictures = this.getIntent().getParcelableArrayListExtra("MediaModel");
        // All four values must be present and the list must be non-empty. Otherwise nothing is set
        // up and the activity closes.
        if (pictures != null && !pictures.isEmpty() && type != -1 && size != -1 && themeId != -1)
        {
            this.showBannerAds((FrameLayout) this.findViewCached(ViewIds.banner_container), (FrameLayout) this.findViewCached(ViewIds.banner_layout));
            // Replaces the selected piece with the picked image
            this.mPickerImg = this.registerForActivityResult(new MediaPickerContract(), result -> {
                if (result.isPicker())
                {
                    // Only the first picked path is used. The decoded bitmap replaces whichever
                    // piece the puzzle view is handling at that moment.
                    Glide.with(this).asBitmap().load(result.getFirstPath()).into(new CustomTarget<Bitmap>()
                    {
                        @Override
                        public void onLoadCleared(Drawable placeholder)
                        {
                        }

                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition)
                        {
                            ((SquarePuzzleView) findViewCached(ViewIds.puzzle_view)).replace(resource, "");
                        }
                    });
                }
            });
            this.mPuzzleLayout = PuzzleUtils.getPuzzleLayout(type, size, themeId);
            ((SquarePuzzleView) this.findViewCached(ViewIds.puzzle_view)).setPuzzleLayout(this.mPuzzleLayout);
            // Posting puts loadPictures on the view's message queue, so the pieces are added after
            // initViews has returned and the view is attached, not during setup.
            this.findViewCached(ViewIds.puzzle_view).post(() -> {
                loadPictures(pictures);
            });
            ((DegreeSeekBar) this.findViewCached(ViewIds.degree_seek_bar)).setCurrentDegrees(((SquarePuzzleView) this.findViewCached(ViewIds.puzzle_view)).getLineSize());
            ((DegreeSeekBar) this.findViewCached(ViewIds.degree_seek_bar)).setDegreeRange(0, 30);
            ((DegreeSeekBar) this.findViewCached(ViewIds.degree_seek_bar)).setScrollingListener(new DegreeSeekBar.ScrollingListener()
            {
                @Override
                public void onScrollStart()
                {

                }

                // The seek bar drives either the line size or the piece radian, depending on the selected tab
                @Override
                public void onScroll(int degrees)
                {
                    // Negative readings are clamped, so neither the line size nor the radian is
                    // ever set below zero.
                    if (degrees < 0)
                    {
                        degrees = 0;
                    }
                    if (findViewCached(ViewIds.qtv_puzzle5).isSelected())
                    {
                        // A value of 0 turns off both inner and outer lines. A value of 4, for
                        // example, turns both on and draws them at size 4.
                        boolean needDraw = degrees > 0;
                        ((SquarePuzzleView) findViewCached(ViewIds.puzzle_view)).setNeedDrawLine(needDraw);
                        ((SquarePuzzleView) findViewCached(ViewIds.puzzle_view)).setNeedDrawOuterLine(needDraw);
                        ((SquarePuzzleView) findViewCached(ViewIds.puzzle_view)).setLineSize(degrees);
                    }
                    // This is a separate if, not an else. onClick never leaves puzzle5 and puzzle6
                    // selected together, so only one branch takes effect.
                    if (findViewCached(ViewIds.qtv_puzzle6).isSelected())
                    {
                        ((SquarePuzzleView) findViewCached(ViewIds.puzzle_view)).setPieceRadian(degrees);
                    }
                }

                @Override
                public void onScrollEnd()
                {

                }
            });
            // The save launcher has to be registered here because savePuzzle later calls
            // getSaveLauncher().launch.
            this.registerSaveLauncher();
            this.initListeners();
        }
        else
        {
            this.finish();
        }
    }

    /**
     * Sends all seven tab views to onClick and wires the two colour views. The picker feeds the
     * list, and the list feeds the puzzle background.
     */
    private void initListeners()
    {
        this.findViewCached(ViewIds.qtv_replace).setOnClickListener(this);
        this.findViewCached(ViewIds.qtv_rotate).setOnClickListener(this);
        this.findViewCached(ViewIds.qtv_mirror).setOnClickListener(this);
        this.findViewCached(ViewIds.qtv_flip).setOnClickListener(this);
        this.findViewCached(ViewIds.qtv_puzzle5).setOnClickListener(this);
        this.findViewCached(ViewIds.qtv_puzzle6).setOnClickListener(this);
        this.findViewCached(ViewIds.qtv_puzzle7).setOnClickListener(this);
        ((ColorPickerView) this.findViewCached(ViewIds.color_picker)).setOnColorPickerChangeListener(new ColorPickerView.OnColorPickerChangeListener()
        {
            @Override
            public void onColorChanged(ColorPickerView picker, int color)
            {
                ((ColorPickerView) findViewCached(ViewIds.color_list)).setColors(Color.BLACK, color, Color.WHITE);
                // The background is taken from the colour list after its colours are rebuilt as
                // black, the picked colour and white, not from the picked colour directly.
                findViewCached(ViewIds.puzzle_view).setBackgroundColor(((ColorPickerView) findViewCached(ViewIds.color_list)).getColor());
            }

            @Override
            public void onStartTrackingTouch(ColorPickerView picker)
            {
            }

            @Override
            public void onStopTrackingTouch(ColorPickerView picker)
            {
            }
        });

        // Sets the initial background and colour-list entries to the same colour, so the two agree
        // before the user picks anything.
        this.findViewCached(ViewIds.puzzle_view).setBackgroundColor(backgroundColor);
        ((ColorPickerView) this.findViewCached(ViewIds.color_list)).setColors(Color.BLACK, backgroundColor, Color.WHITE);
        ((ColorPickerView) this.findViewCached(ViewIds.color_list)).setOnColorPickerChangeListener(new ColorPickerView.OnColorPickerChangeListener()
        {
            @Override
            public void onColorChanged(ColorPickerView picker, int color)
            {
                findViewCached(ViewIds.puzzle_view).setBackgroundColor(color);
            }

            @Override
            public void onStartTrackingTouch(ColorPickerView picker)
            {
            }

            @Override
            public void onStopTrackingTouch(ColorPickerView picker)
            {
            }
        });
    }

    /**
     * Starts one Glide load per picture and hands every bitmap to the puzzle view in a single
     * addPieces call. The loading dialog stays up until the last slot is filled.
     */
    private void loadPictures(final ArrayList<MediaModel> pictureList)
    {
        this.showLoadingDialog("正在加载图片...");
        // each picture keeps the place it was picked in, whichever load finishes first
        final ArrayList<Bitmap> bitmapList = new ArrayList<>(Collections.nCopies(pictureList.size(), (Bitmap) null));
        for (final MediaModel picture : pictureList)
        {
            final int index = pictureList.indexOf(picture);
            Glide.with(this).asBitmap().load(picture.getPath()).into(new CustomTarget<Bitmap>()
            {
                @Override
                public void onLoadCleared(Drawable placeholder)
                {
                }

                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition)
                {
                    bitmapList.set(index, resource);
                    // With three pictures, the first two callbacks still find a null slot and only
                    // store their bitmap. The callback that fills the last slot dismisses the
                    // dialog and adds the pieces.
                    if (!bitmapList.contains(null))
                    {
                        dismissLoadingDialog();
                        ((SquarePuzzleView) findViewCached(ViewIds.puzzle_view)).addPieces(bitmapList);
                    }
                }

                // A picture that fails to load is replaced by the error placeholder
                @Override
                public void onLoadFailed(Drawable errorDrawable)
                {
                    super.onLoadFailed(errorDrawable);
                    // The placeholder fills the failed slot, so a single bad picture cannot leave
                    // the dialog open forever.
                    bitmapList.set(index, BitmapFactory.decodeResource(getResources(), R.mipmap.ic_picture_error));
                    if (!bitmapList.contains(null))
                    {
                        dismissLoadingDialog();
                        ((SquarePuzzleView) findViewCached(ViewIds.puzzle_view)).addPieces(bitmapList);
                    }
                }
            });
        }
    }

    /**
     * Finds the tapped control by comparing it with the cached views. The four piece actions need
     * a piece the puzzle view is currently handling, and if there is none they show an error tip
     * under the top bar.
     */
    @Override
    public void onClick(View view)
    {
        if (view == this.findViewCached(ViewIds.qtv_replace))
        {
            if (((SquarePuzzleView) this.findViewCached(ViewIds.puzzle_view)).getHandlingPiece() != null)
            {
                this.mPickerImg.launch(new MediaPickerParameter());
            }
            else
            {
                this.showErrorTip(this.findViewCached(ViewIds.top_bar), "请先选中要替换的图片");
            }
        }
        else if (view == this.findViewCached(ViewIds.qtv_rotate))
        {
            if (((SquarePuzzleView) this.findViewCached(ViewIds.puzzle_view)).getHandlingPiece() != null)
            {
                ((SquarePuzzleView) this.findViewCached(ViewIds.puzzle_view)).rotate(90);
            }
            else
            {
                this.showErrorTip(this.findViewCached(ViewIds.top_bar), "请先选中要旋转的图片");
            }
        }
        else if (view == this.findViewCached(ViewIds.qtv_mirror))
        {
            if (((SquarePuzzleView) this.findViewCached(ViewIds.puzzle_view)).getHandlingPiece() != null)
            {
                ((SquarePuzzleView) this.findViewCached(ViewIds.puzzle_view)).flipHorizontally();
            }
            else
            {
                this.showErrorTip(this.findViewCached(ViewIds.top_bar), "请先选中要镜像的图片");
            }
        }
        else if (view == this.findViewCached(ViewIds.qtv_flip))
        {
            if (((SquarePuzzleView) this.findViewCached(ViewIds.puzzle_view)).getHandlingPiece() != null)
            {
                ((SquarePuzzleView) this.findViewCached(ViewIds.puzzle_view)).flipVertically();
            }
            else
            {
                this.showErrorTip(this.findViewCached(ViewIds.top_bar), "请先选中要翻转的图片");
            }
        }
        else if (view == this.findViewCached(ViewIds.qtv_puzzle5))
        {
            // Tab 5 is the line-size mode. It deselects tab 6 and closes the colour panel if tab 7
            // was open, so only one mode is active at a time.
            this.findViewCached(ViewIds.qtv_puzzle6).setSelected(false);
            if (this.findViewCached(ViewIds.qtv_puzzle7).isSelected())
            {
                this.findViewCached(ViewIds.cl_jigsaw).setVisibility(View.GONE);
                this.findViewCached(ViewIds.qtv_puzzle7).setSelected(false);
            }
            // A second tap on an active tab 5 hides the bar. INVISIBLE keeps the bar's space in
            // the layout, whereas the tab 7 branch uses GONE.
            if (this.findViewCached(ViewIds.qtv_puzzle5).isSelected() && this.findViewCached(ViewIds.degree_seek_bar).getVisibility() == View.VISIBLE)
            {
                this.findViewCached(ViewIds.degree_seek_bar).setVisibility(View.INVISIBLE);
                this.findViewCached(ViewIds.qtv_puzzle5).setSelected(false);
            }
            else
            {
                // Showing the bar re-syncs it to the current line size and restores the 0 to 30
                // range, which tab 6 may have widened.
                this.findViewCached(ViewIds.degree_seek_bar).setVisibility(View.VISIBLE);
                ((DegreeSeekBar) this.findViewCached(ViewIds.degree_seek_bar)).setCurrentDegrees(((SquarePuzzleView) this.findViewCached(ViewIds.puzzle_view)).getLineSize());
                ((DegreeSeekBar) this.findViewCached(ViewIds.degree_seek_bar)).setDegreeRange(0, 30);
                this.findViewCached(ViewIds.qtv_puzzle5).setSelected(true);
            }
        }
        else if (view == this.findViewCached(ViewIds.qtv_puzzle6))
        {
            // Tab 6 is the corner-radian mode. It mirrors tab 5 but uses a 0 to 100 range, and it
            // seeds the bar with the piece radian cast to int, so 12.7 shows as 12.
            this.findViewCached(ViewIds.qtv_puzzle5).setSelected(false);
            if (this.findViewCached(ViewIds.qtv_puzzle7).isSelected())
            {
                this.findViewCached(ViewIds.cl_jigsaw).setVisibility(View.GONE);
                this.findViewCached(ViewIds.qtv_puzzle7).setSelected(false);
            }
            if (this.findViewCached(ViewIds.qtv_puzzle6).isSelected() && this.findViewCached(ViewIds.degree_seek_bar).getVisibility() == View.VISIBLE)
            {
                this.findViewCached(ViewIds.degree_seek_bar).setVisibility(View.INVISIBLE);
                this.findViewCached(ViewIds.qtv_puzzle6).setSelected(false);
            }
            else
            {
                ((DegreeSeekBar) this.findViewCached(ViewIds.degree_seek_bar)).setCurrentDegrees((int) (((SquarePuzzleView) this.findViewCached(ViewIds.puzzle_view)).getPieceRadian()));
                this.findViewCached(ViewIds.degree_seek_bar).setVisibility(View.VISIBLE);
                ((DegreeSeekBar) this.findViewCached(ViewIds.degree_seek_bar)).setDegreeRange(0, 100);
                this.findViewCached(ViewIds.qtv_puzzle6).setSelected(true);
            }
        }
        else if (view == this.findViewCached(ViewIds.qtv_puzzle7))
        {
            // Tab 7 toggles the colour panel. If the seek bar is showing, it first removes the bar
            // with GONE and deselects both seek-bar tabs.
            if (this.findViewCached(ViewIds.degree_seek_bar).getVisibility() == View.VISIBLE)
            {
                this.findViewCached(ViewIds.degree_seek_bar).setVisibility(View.GONE);
                this.findViewCached(ViewIds.qtv_puzzle5).setSelected(false);
                this.findViewCached(ViewIds.qtv_puzzle6).setSelected(false);
            }
            this.findViewCached(ViewIds.qtv_puzzle7).setSelected(!this.findViewCached(ViewIds.qtv_puzzle7).isSelected());
            // The panel's visibility follows the newly toggled selection, so each tap alternates
            // between open and closed.
            this.findViewCached(ViewIds.cl_jigsaw).setVisibility(this.findViewCached(ViewIds.qtv_puzzle7).isSelected() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Runs only through the permission callback in onAdFlowFinished. The drawing happens on the
     * main thread; only the file write moves to a worker thread.
     */
    private void savePuzzle()
    {
        ((SquarePuzzleView) this.findViewCached(ViewIds.puzzle_view)).clearHandling();
        this.findViewCached(ViewIds.puzzle_view).invalidate();
        // Render the puzzle view into a bitmap, then save it off the main thread
        final Bitmap puzzleBitmap = Bitmap.createBitmap(this.findViewCached(ViewIds.puzzle_view).getWidth(), this.findViewCached(ViewIds.puzzle_view).getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(puzzleBitmap);
        this.findViewCached(ViewIds.puzzle_view).draw(canvas);
        // A non-cancelable loading dialog covers the wait until the worker thread hands the saved
        // path back.
        this.showNonCancelableLoading();
        new Thread(() -> {
            final String savedPath = BitmapUtils.saveBitmapToDir(this.context, puzzleBitmap, App.getContext().getSaveDir());
            // Dismissing the dialog and launching the next screen have to happen on the UI thread,
            // so the result is posted back through runOnUiThread.
            runOnUiThread(() -> {
                this.dismissLoadingDialog();
                this.getSaveLauncher().launch(PsSaveActivity.Companion.createIntent(this.context, savedPath));
            });
        }).start();
    }

    /**
     * After the base ad flow finishes, the request is posted to the top bar's queue, and
     * savePuzzle runs only from the callback that PermissionUtils invokes.
     */
    @Override
    protected void onAdFlowFinished()
    {
        super.onAdFlowFinished();
        this.findViewCached(ViewIds.top_bar).post(() -> {
            PermissionUtils.requestPermissions(this, () -> savePuzzle(), Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        });
    }

    /**
     * Shared entry point for starting this screen, used as JigsawActivity.launcher.start(...).
     */
    public static final Launcher launcher = new Launcher();

    public static final class Launcher
    {
        private Launcher()
        {
        }

        /**
         * Does nothing when the context is null. The four keys must match the extras that
         * initViews reads, or the new activity finishes at once.
         */
        public final void start(Context context, int type, int size, int themeId, final ArrayList<MediaModel> model)
        {
            if (context != null)
            {
                Pair[] pairs = new Pair[4];
                pairs[0] = TuplesKt.to("Type", type);
                pairs[1] = TuplesKt.to("PieceSize", size);
                pairs[2] = TuplesKt.to("ThemeId", themeId);
                pairs[3] = TuplesKt.to("MediaModel", model);
                AnkoInternals.internalStartActivity(context, JigsawActivity.class, pairs);
            }
        }
    }

    /**
     * Maps view ids to looked-up views. It stays null until the first findViewCached call and
     * holds raw, unparameterised entries.
     */
    private HashMap viewCache;

    /**
     * Creates the map on first use and stores each findViewById result. A lookup that returned
     * null is stored too, but because get returns null for it again, later calls repeat the
     * search.
     */
    public View findViewCached(int viewId)
    {
        if (viewCache == null)
        {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(viewId);
        if (view == null)
        {
            view = findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return view;
    }
}

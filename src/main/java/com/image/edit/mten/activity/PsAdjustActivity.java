/*
 * Lets the user tune six image adjustments (brightness, contrast, exposure, hue, saturation and
 * sharpening) on one picture and return the edited copy to the caller. initViews wires the top
 * bar, asks the base class to load the picture, sizes the MagicImageView preview to the picture's
 * aspect ratio, and sets up one TwoLineSeekBar that a RadioGroup switches between the six
 * controls. Each slider move goes through mapProgress, which stores the raw slider value and
 * converts it into the filter's own range, and then into MagicImageView.adjustFilter. Saving
 * starts from onAdFlowFinished and runs on a worker thread, then sets RESULT_OK with the saved
 * path. All views are looked up through findCachedView.
 */
package com.image.edit.mten.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.image.edit.mten.App;
import com.image.edit.mten.R;
import com.image.edit.mten.ViewIds;
import com.image.edit.mten.util.BitmapUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zero.magicshow.core.widget.MagicImageView;
import com.zero.magicshow.core.widget.TwoLineSeekBar;

import camera.filter.FilterType;

import kotlin.Unit;
import kotlin.concurrent.ThreadsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

import java.util.HashMap;

public final class PsAdjustActivity extends BasePictureActivity {
    /**
     * Created on first use by findCachedView; maps a view id to its found View.
     */
    private HashMap viewCache;

    /**
     * Raw slider positions, one per control, in slider units rather than filter units; they
     * restore the slider when the user switches controls and are compared against their start
     * values by the confirm button.
     */
    private float brightness;
    /**
     * Starts at -50 because the contrast slider's default position is also -50, which mapProgress
     * turns into a contrast of 1.0.
     */
    private float contrast = -50.0F;
    private float exposure;
    private float hue;
    private float saturation;
    private float sharpening;

    /**
     * Filter passed to adjustFilter on every slider move; the radio listener keeps it in step with
     * the checked button.
     */
    private FilterType adjustType = FilterType.BRIGHTNESS;

    /**
     * Linear interpolation: 0 gives min, 100 gives max, with no clamping. For example, percent 75
     * with range -0.5..0.5 gives -0.5 + 1.0 * 0.75 = 0.25.
     */
    private final float scaleToRange(int percent, float min, float max) {
        return min + (max - min) * (float)percent / 100F;
    }

    // Remembers the slider value of the checked control and converts it into that filter's range.
    private final float mapProgress(float progress) {
        // The checked radio button, not adjustType, decides which field is stored and which range
        // is used.
        RadioGroup rg_adjust = (RadioGroup)this.findCachedView(ViewIds.rg_adjust);
        Intrinsics.checkNotNullExpressionValue(rg_adjust, "rg_adjust");
        switch(rg_adjust.getCheckedRadioButtonId()) {
            case R.id.rb_adjust_brightness:
                this.brightness = progress;
                // (progress + 100) / 2 turns the slider's -100..100 into 0..100; slider 50 gives
                // 75, so brightness becomes 0.25.
                return this.scaleToRange(MathKt.roundToInt((progress + 100) / 2), -0.5F, 0.5F);
            case R.id.rb_adjust_contrast:
                this.contrast = progress;
                // Contrast slider -50 gives 25 and so 4 * 0.25 = 1.0; slider 0 gives 2.0.
                return this.scaleToRange(MathKt.roundToInt((progress + 100) / 2), 0F, 4F);
            case R.id.rb_adjust_exposure:
                this.exposure = progress;
                return this.scaleToRange(MathKt.roundToInt((progress + 100) / 2), -2.0F, 2F);
            case R.id.rb_adjust_hue:
                this.hue = progress;
                // Hue is scaled 0..360 to 0..100, rounded, then scaled back, so it moves in steps
                // of 3.6 degrees. Slider 100 gives 27.78, then 28, then 100.8.
                return this.scaleToRange(MathKt.roundToInt(progress * 100F / 360F), 0F, 360F);
            case R.id.rb_adjust_saturation:
                this.saturation = progress;
                return this.scaleToRange(MathKt.roundToInt((progress + 100) / 2), 0F, 2F);
            case R.id.rb_adjust_sharpening:
                this.sharpening = progress;
                return this.scaleToRange(MathKt.roundToInt((progress + 100) / 2), -4.0F, 4F);
            // Reached when no button is checked (id -1); nothing is stored and the filter gets 0.
            default:
                return 0.0F;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ps_adjust;
    }

    @Override
    protected void initViews() {
        // If the base class's loadPictureExtra returns true, none of the views below are set up.
        if (this.loadPictureExtra()) {
            return;
        }
        ((QMUITopBarLayout)this.findCachedView(ViewIds.top_bar)).setTitle("调整");
        ((QMUITopBarLayout)this.findCachedView(ViewIds.top_bar)).addLeftImageButton(R.mipmap.ic_ps_cancel, R.id.top_bar_left_image).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                PsAdjustActivity.this.finish();
            }
        });
        ((QMUITopBarLayout)this.findCachedView(ViewIds.top_bar)).addRightImageButton(R.mipmap.ic_ps_sure, R.id.top_bar_right_image).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                // All six values still equal their starting values, so nothing was adjusted and
                // the activity finishes with no result; otherwise control passes to the ad check,
                // and saving runs later from onAdFlowFinished.
                if (PsAdjustActivity.this.contrast == -50.0F && PsAdjustActivity.this.exposure == 0.0F && PsAdjustActivity.this.saturation == 0.0F && PsAdjustActivity.this.sharpening == 0.0F && PsAdjustActivity.this.brightness == 0.0F && PsAdjustActivity.this.hue == 0.0F) {
                    PsAdjustActivity.this.finish();
                } else {
                    PsAdjustActivity.this.checkAndShowFullScreenAd();
                }
            }
        });
        // On success the decoded bitmap goes to showPreview; on failure an error tip is shown on
        // the top bar.
        this.loadPicture(new Function1() {
            public Object invoke(Object value) {
                this.callBitmap((Bitmap)value);
                return Unit.INSTANCE;
            }

            public final void callBitmap(Bitmap it) {
                // Throws if the base class hands back a null bitmap.
                Intrinsics.checkNotNullParameter(it, "it");
                PsAdjustActivity.this.showPreview(it);
            }
        }, new Function0() {
            public Object invoke() {
                this.showError();
                return Unit.INSTANCE;
            }

            public final void showError() {
                PsAdjustActivity.this.showErrorTip((QMUITopBarLayout)PsAdjustActivity.this.findCachedView(ViewIds.top_bar), "图片错误");
            }
        });
        this.showBannerAds((FrameLayout)this.findCachedView(ViewIds.ad_container_one), (FrameLayout)this.findCachedView(ViewIds.ad_container_two));
        // Runs after the picture load has been requested, so the slider can be wired before the
        // preview is shown.
        this.setupSeekBars();
    }

    private final void setupSeekBars() {
        RadioGroup adjustGroup = (RadioGroup)this.findCachedView(ViewIds.rg_adjust);
        // For each control the listener resets the bar, sets its range and default position (hue
        // 0..360, the others -100..100, contrast defaulting to -50), restores the stored value,
        // and shows it in tv_adjust.
        adjustGroup.setOnCheckedChangeListener(new android.widget.RadioGroup.OnCheckedChangeListener() {
            public final void onCheckedChanged(RadioGroup group, int id) {
                TextView adjustText;
                float value;
                switch(id) {
                    case R.id.rb_adjust_brightness:
                        adjustType = FilterType.BRIGHTNESS;
                        ((TwoLineSeekBar)findCachedView(ViewIds.two_line_seek_bar)).reset();
                        ((TwoLineSeekBar)findCachedView(ViewIds.two_line_seek_bar)).setSeekLength(-100, 100, 0, 1.0F);
                        TwoLineSeekBar brightnessBar = (TwoLineSeekBar)findCachedView(ViewIds.two_line_seek_bar);
                        Intrinsics.checkNotNullExpressionValue(brightnessBar, "two_line_seek_bar");
                        brightnessBar.setValue(brightness);
                        adjustText = (TextView)findCachedView(ViewIds.tv_adjust);
                        Intrinsics.checkNotNullExpressionValue(adjustText, "tv_adjust");
                        value = brightness;
                        break;
                    case R.id.rb_adjust_contrast:
                        adjustType = FilterType.CONTRAST;
                        ((TwoLineSeekBar)findCachedView(ViewIds.two_line_seek_bar)).reset();
                        ((TwoLineSeekBar)findCachedView(ViewIds.two_line_seek_bar)).setSeekLength(-100, 100, -50, 1.0F);
                        TwoLineSeekBar contrastBar = (TwoLineSeekBar)findCachedView(ViewIds.two_line_seek_bar);
                        Intrinsics.checkNotNullExpressionValue(contrastBar, "two_line_seek_bar");
                        contrastBar.setValue(contrast);
                        adjustText = (TextView)findCachedView(ViewIds.tv_adjust);
                        Intrinsics.checkNotNullExpressionValue(adjustText, "tv_adjust");
                        value = contrast;
                        break;
                    case R.id.rb_adjust_exposure:
                        adjustType = FilterType.EXPOSURE;
                        ((TwoLineSeekBar)findCachedView(ViewIds.two_line_seek_bar)).reset();
                        ((TwoLineSeekBar)findCachedView(ViewIds.two_line_seek_bar)).setSeekLength(-100, 100, 0, 1.0F);
                        TwoLineSeekBar exposureBar = (TwoLineSeekBar)findCachedView(ViewIds.two_line_seek_bar);
                        Intrinsics.checkNotNullExpressionValue(exposureBar, "two_line_seek_bar");
                        exposureBar.setValue(exposure);
                        adjustText = (TextView)findCachedView(ViewIds.tv_adjust);
                        Intrinsics.checkNotNullExpressionValue(adjustText, "tv_adjust");
                        value = exposure;
                        break;
                    case R.id.rb_adjust_hue:
                        adjustType = FilterType.HUE;
                        ((TwoLineSeekBar)findCachedView(ViewIds.two_line_seek_bar)).reset();
                        ((TwoLineSeekBar)findCachedView(ViewIds.two_line_seek_bar)).setSeekLength(0, 360, 0, 1.0F);
                        TwoLineSeekBar hueBar = (TwoLineSeekBar)findCachedView(ViewIds.two_line_seek_bar);
                        Intrinsics.checkNotNullExpressionValue(hueBar, "two_line_seek_bar");
                        hueBar.setValue(hue);
                        adjustText = (TextView)findCachedView(ViewIds.tv_adjust);
                        Intrinsics.checkNotNullExpressionValue(adjustText, "tv_adjust");
                        value = hue;
                        break;
                    case R.id.rb_adjust_saturation:
                        adjustType = FilterType.SATURATION;
                        ((TwoLineSeekBar)findCachedView(ViewIds.two_line_seek_bar)).reset();
                        ((TwoLineSeekBar)findCachedView(ViewIds.two_line_seek_bar)).setSeekLength(-100, 100, 0, 1.0F);
                        TwoLineSeekBar saturationBar = (TwoLineSeekBar)findCachedView(ViewIds.two_line_seek_bar);
                        Intrinsics.checkNotNullExpressionValue(saturationBar, "two_line_seek_bar");
                        saturationBar.setValue(saturation);
                        adjustText = (TextView)findCachedView(ViewIds.tv_adjust);
                        Intrinsics.checkNotNullExpressionValue(adjustText, "tv_adjust");
                        value = saturation;
                        break;
                    case R.id.rb_adjust_sharpening:
                        adjustType = FilterType.SHARPEN;
                        ((TwoLineSeekBar)findCachedView(ViewIds.two_line_seek_bar)).reset();
                        ((TwoLineSeekBar)findCachedView(ViewIds.two_line_seek_bar)).setSeekLength(-100, 100, 0, 1.0F);
                        TwoLineSeekBar sharpeningBar = (TwoLineSeekBar)findCachedView(ViewIds.two_line_seek_bar);
                        Intrinsics.checkNotNullExpressionValue(sharpeningBar, "two_line_seek_bar");
                        sharpeningBar.setValue(sharpening);
                        adjustText = (TextView)findCachedView(ViewIds.tv_adjust);
                        Intrinsics.checkNotNullExpressionValue(adjustText, "tv_adjust");
                        value = sharpening;
                        break;
                    // An id outside the six controls changes nothing, including the text.
                    default:
                        return;
                }

                adjustText.setText(String.valueOf(value));
            }
        });
        ((RadioGroup)this.findCachedView(ViewIds.rg_adjust)).check(R.id.rb_adjust_brightness);
        // The brightness button has been checked just before this, which ran the listener above
        // and configured the bar for brightness; the seek listener is attached only after that.
        TwoLineSeekBar seekBar = (TwoLineSeekBar)this.findCachedView(ViewIds.two_line_seek_bar);
        Intrinsics.checkNotNullExpressionValue(seekBar, "two_line_seek_bar");
        seekBar.setOnSeekChangeListener(new TwoLineSeekBar.OnSeekChangeListener() {
            // mapProgress also stores the raw value in the matching field, which is what later
            // lets the confirm button detect a change.
            public void onSeekChanged(float value, float step) {
                ((MagicImageView)PsAdjustActivity.this.findCachedView(ViewIds.magic_image)).adjustFilter(PsAdjustActivity.this.mapProgress(value), PsAdjustActivity.this.adjustType);
            }

            // On release the label shows the raw slider value, not the mapped filter value.
            public void onSeekStopped(float value, float step) {
                TextView adjustText = (TextView)PsAdjustActivity.this.findCachedView(ViewIds.tv_adjust);
                Intrinsics.checkNotNullExpressionValue(adjustText, "tv_adjust");
                adjustText.setText(String.valueOf(value));
            }
        });
    }

    /**
     * Fits the preview inside fl_picture while keeping the bitmap's width-to-height ratio.
     */
    private final void showPreview(final Bitmap bitmap) {
        ((MagicImageView)this.findCachedView(ViewIds.magic_image)).setZOrderOnTop(false);
        ((FrameLayout)this.findCachedView(ViewIds.fl_picture)).post(new Runnable() {
            // Posted to the frame so it runs later on the UI thread, when the frame's size can be
            // read for the fit.
            public final void run() {
                MagicImageView magicImage = (MagicImageView)PsAdjustActivity.this.findCachedView(ViewIds.magic_image);
                Intrinsics.checkNotNullExpressionValue(magicImage, "magic_image");
                ViewGroup.LayoutParams lp = magicImage.getLayoutParams();
                // Width divided by height; a 2000x1000 bitmap gives 2.0.
                float scale = (float)bitmap.getWidth() / (float)bitmap.getHeight();
                FrameLayout pictureFrame = (FrameLayout)PsAdjustActivity.this.findCachedView(ViewIds.fl_picture);
                Intrinsics.checkNotNullExpressionValue(pictureFrame, "fl_picture");
                float frameWidth = (float)pictureFrame.getWidth();
                pictureFrame = (FrameLayout)PsAdjustActivity.this.findCachedView(ViewIds.fl_picture);
                Intrinsics.checkNotNullExpressionValue(pictureFrame, "fl_picture");
                // A picture relatively wider than the frame fills the frame's width, otherwise its
                // height. With a 1080x1440 frame (ratio 0.75), scale 2.0 gives 1080x540 and scale
                // 0.5 gives 720x1440; the int casts truncate.
                if (scale > frameWidth / (float)pictureFrame.getHeight()) {
                    pictureFrame = (FrameLayout)PsAdjustActivity.this.findCachedView(ViewIds.fl_picture);
                    Intrinsics.checkNotNullExpressionValue(pictureFrame, "fl_picture");
                    lp.width = pictureFrame.getWidth();
                    pictureFrame = (FrameLayout)PsAdjustActivity.this.findCachedView(ViewIds.fl_picture);
                    Intrinsics.checkNotNullExpressionValue(pictureFrame, "fl_picture");
                    lp.height = (int)((float)pictureFrame.getWidth() / scale);
                } else {
                    pictureFrame = (FrameLayout)PsAdjustActivity.this.findCachedView(ViewIds.fl_picture);
                    Intrinsics.checkNotNullExpressionValue(pictureFrame, "fl_picture");
                    lp.width = (int)((float)pictureFrame.getHeight() * scale);
                    pictureFrame = (FrameLayout)PsAdjustActivity.this.findCachedView(ViewIds.fl_picture);
                    Intrinsics.checkNotNullExpressionValue(pictureFrame, "fl_picture");
                    lp.height = pictureFrame.getHeight();
                }

                // The layout is resized first, then the bitmap and the IMAGE_ADJUST filter are set
                // on the view.
                MagicImageView imageView = (MagicImageView)PsAdjustActivity.this.findCachedView(ViewIds.magic_image);
                Intrinsics.checkNotNullExpressionValue(imageView, "magic_image");
                imageView.setLayoutParams(lp);
                ((MagicImageView)PsAdjustActivity.this.findCachedView(ViewIds.magic_image)).setImageBitmap(bitmap);
                ((MagicImageView)PsAdjustActivity.this.findCachedView(ViewIds.magic_image)).setFilter(FilterType.IMAGE_ADJUST);
            }
        });
    }

    /**
     * Shows a non-cancelable loading dialog, then does the save on a new thread so the UI thread
     * is not blocked.
     */
    private final void saveAdjustedImage() {
        this.showNonCancelableLoading();
        // Arguments: started at once, not a daemon, default class loader and name; a priority of
        // -1 leaves the thread's priority unchanged.
        ThreadsKt.thread(true, false, null, null, -1, new Function0() {
            public Object invoke() {
                this.saveImage();
                return Unit.INSTANCE;
            }

            public final void saveImage() {
                try {
                    ((MagicImageView)PsAdjustActivity.this.findCachedView(ViewIds.magic_image)).commit();
                    // The bitmap is read one second after commit; the loading dialog stays up
                    // during the wait.
                    Thread.sleep(1000L);
                    // Writes the view's current bitmap into the app's save directory and keeps the
                    // returned path for the result.
                    final String savedPath = BitmapUtils.saveBitmapToDir(PsAdjustActivity.this.context, ((MagicImageView)PsAdjustActivity.this.findCachedView(ViewIds.magic_image)).getBitmap(), App.getContext().getSaveDir());
                    // Dialog, result and finish are Activity UI calls, so they are moved back onto
                    // the UI thread.
                    PsAdjustActivity.this.runOnUiThread(new Runnable() {
                        public final void run() {
                            PsAdjustActivity.this.dismissLoadingDialog();
                            String picture = savedPath;
                            // Throws on the UI thread if saveBitmapToDir returned null.
                            Intrinsics.checkNotNullExpressionValue(picture, "picture");
                            PsAdjustActivity.this.setResult(RESULT_OK, PsAdjustActivity.this.buildPictureIntent(picture));
                            PsAdjustActivity.this.finish();
                        }
                    });
                } catch (Throwable thrown) {
                    // Any failure, including InterruptedException from the sleep, is rethrown
                    // unchanged and goes uncaught on the worker thread.
                    throw sneakyThrow(thrown);
                }
            }

            // Rethrows checked exceptions such as InterruptedException without declaring them.
            private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                // The cast to T is erased, so the original throwable is thrown as is; the
                // RuntimeException return type only lets the caller write throw.
                throw (T) thrown;
            }
        });
    }

    /**
     * The save is posted to the top bar instead of being called directly, so it runs on a later
     * turn of the UI loop after the base class's handling ends.
     */
    @Override
    protected void onAdFlowFinished() {
        super.onAdFlowFinished();
        ((QMUITopBarLayout)this.findCachedView(ViewIds.top_bar)).post(new Runnable() {
            public final void run() {
                PsAdjustActivity.this.saveAdjustedImage();
            }
        });
    }

    /**
     * Each id is looked up with findViewById at most once while the result is non-null. A null
     * result is stored but reads back as a miss, so the lookup repeats on the next call.
     */
    public View findCachedView(int id) {
        if(this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if(view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    /**
     * The only instance, since the factory's constructor is private.
     */
    public static final PsAdjustActivity.IntentFactory launcher = new PsAdjustActivity.IntentFactory();

    public static final class IntentFactory {
        private IntentFactory() {
        }

        /**
         * Builds the Intent that opens this activity, carrying the picture under the "Picture"
         * extra key. Throws if picture is null; context is not checked.
         */
        public final Intent createIntent(Context context, String picture)
        {
            Intrinsics.checkNotNullParameter(picture, "picture");
            Intent intent = new Intent(context, PsAdjustActivity.class);
            intent.putExtra("Picture", picture);
            return intent;
        }
    }
}

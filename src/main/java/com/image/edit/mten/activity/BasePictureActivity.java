/*
 * Base for the picture screens. It reads a picture path from the "Picture" intent extra, loads it
 * as a bitmap through Glide behind a loading dialog, and sizes it to fit a frame. When finished,
 * it either returns the path to the caller or opens the save screen. Subclasses should call
 * loadPictureExtra first and stop if it returns true. They must call registerSaveLauncher during
 * setup, because AndroidX only accepts result registrations before the activity is started.
 */
package com.image.edit.mten.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.image.edit.mten.R;
import com.image.edit.mten.ads.AdBaseActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public abstract class BasePictureActivity extends AdBaseActivity {
  /**
   * After loadPictureExtra runs this is never null: a missing extra becomes the empty string.
   */
  protected String picturePath;

  protected ActivityResultLauncher<Intent> saveLauncher;

  protected final String getPicturePath() {
    return this.picturePath;
  }

  protected final ActivityResultLauncher<Intent> getSaveLauncher() {
    return this.saveLauncher;
  }

  /**
   * Returns true when no path was passed and the activity is already finishing, so the caller
   * should return at once.
   */
  protected final boolean loadPictureExtra() {
    String extra = this.getIntent().getStringExtra("Picture");
    if (extra == null) {
      extra = "";
    }
    this.picturePath = extra;

    if (extra.length() == 0) {
      this.finish();
      return true;
    } else {
      return false;
    }
  }

  protected final void registerSaveLauncher() {
    // Finishes this screen only when the launched activity reports RESULT_OK; any other result,
    // including a back press, leaves it open.
    ActivityResultLauncher<Intent> launcher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
      @Override
      public final void onActivityResult(ActivityResult it) {
        if (it.getResultCode() == RESULT_OK) {
          finish();
        }

      }
    });
    this.saveLauncher = launcher;
  }

  /**
   * Shows a loading dialog the user cannot cancel, then dismisses it before calling success with
   * the bitmap or before calling fail, so exactly one callback follows the dialog.
   */
  protected final void loadPicture(final Function1<? super Bitmap, Unit> success, final Function0<Unit> fail) {
    this.showNonCancelableLoading();
    RequestBuilder<Bitmap> builder = Glide.with(this.context).asBitmap();
    builder.load(this.picturePath);
    builder.into(new CustomTarget<Bitmap>() {
      @Override
      public void onLoadCleared(Drawable placeholder) {
      }

      @Override
      public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        dismissLoadingDialog();
        success.invoke(resource);
      }

      @Override
      public void onLoadFailed(Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        dismissLoadingDialog();
        fail.invoke();
      }
    });
  }

  protected final Intent buildPictureIntent(String picture) {
    Intent intent = new Intent();
    intent.putExtra("Picture", picture);
    return intent;
  }

  /**
   * When this screen was started for a result, returns the path as RESULT_OK without finishing;
   * otherwise opens the save screen on the same path.
   */
  protected final void deliverPicture(String picture) {
    if (this.getCallingActivity() != null) {
      this.setResult(RESULT_OK, this.buildPictureIntent(picture));
    } else {
      PsSaveActivity.Companion.start(this, picture);
    }
  }

  protected final void showFittedPicture(final Bitmap picture, final View overlay) {
    final FrameLayout box = this.findViewById(R.id.fl_picture);
    // Posted so the frame has been laid out and its width and height are real rather than zero.
    box.post(new Runnable() {
      @Override
      public void run() {
        ImageView image = findViewById(R.id.image);
        ViewGroup.LayoutParams params = image.getLayoutParams();
        float ratio = (float) picture.getWidth() / picture.getHeight();
        // Letterbox fit: a 2000x1000 picture (ratio 2.0) in a 1080x1620 frame (ratio about 0.67)
        // takes the full width, giving 1080x540. A 500x1000 picture (ratio 0.5) in the same frame
        // takes the full height, giving 810x1620.
        if (ratio > (float) box.getWidth() / box.getHeight()) {
          params.width = box.getWidth();
          params.height = (int) (box.getWidth() / ratio);
        } else {
          params.width = (int) (box.getHeight() * ratio);
          params.height = box.getHeight();
        }
        image.setLayoutParams(params);
        image.setImageBitmap(picture);
        // The overlay gets the same size as the displayed image so that drawing on it lines up
        // with the bitmap.
        ViewGroup.LayoutParams overlayParams = overlay.getLayoutParams();
        overlayParams.width = params.width;
        overlayParams.height = params.height;
        overlay.setLayoutParams(overlayParams);
      }
    });
  }
}

package com.image.edit.mten.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.image.edit.mten.ads.AdBaseActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public abstract class BasePictureActivity extends AdBaseActivity {
  protected String picturePath;

  protected ActivityResultLauncher<Intent> saveLauncher;

  public static final void hideLoading(BasePictureActivity activity) {
    activity.dismissLoadingDialog();
  }

  protected final String getPicturePath() {
    return this.picturePath;
  }

  protected final ActivityResultLauncher<Intent> getSaveLauncher() {
    return this.saveLauncher;
  }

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
    ActivityResultLauncher<Intent> launcher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
      @Override
      public final void onActivityResult(ActivityResult it) {
        if (it.getResultCode() == -1) {
          finish();
        }

      }
    });
    this.saveLauncher = launcher;
  }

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
        hideLoading(BasePictureActivity.this);
        success.invoke(resource);
      }

      @Override
      public void onLoadFailed(Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        hideLoading(BasePictureActivity.this);
        fail.invoke();
      }
    });
  }

  protected final Intent buildPictureIntent(String picture) {
    Intent intent = new Intent();
    intent.putExtra("Picture", picture);
    return intent;
  }
}

/*
 * Shows a four-image collage on a coloured background. The user can swap any of the four cells for
 * another image, recolour the background, and save the composed layout as an image. The first four
 * paths come from the "models" intent list and are held in path fields that loadImages draws into
 * img1 to img4. A cell tap stores the cell index, and the save button stores 5, in pendingRequest;
 * the full-screen ad check runs next. When onAdFlowFinished fires, the stored action runs: either
 * the picker opens with that index as request code, or the save starts. A picked result, tagged
 * with the same code, updates the matching path and reloads every cell.
 */
package com.image.edit.mten.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.doris.media.picker.model.MediaModel;
import com.doris.media.picker.model.MediaPickerParameter;
import com.doris.media.picker.result.MediaPickerResult;
import com.doris.media.picker.result.contract.MediaPickerContract;
import com.image.edit.mten.App;
import com.image.edit.mten.R;
import com.image.edit.mten.ads.AdBaseActivity;
import com.image.edit.mten.util.BitmapUtils;
import com.image.edit.mten.view.ColorPickerView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;

public class FrameType3Activity extends AdBaseActivity {
    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    @BindView(R.id.bannerView2)
    FrameLayout bannerView2;
    @BindView(R.id.color_picker)
    ColorPickerView colorPicker;
    @BindView(R.id.color_list)
    ColorPickerView colorList;
    @BindView(R.id.img1)
    ImageView img1;
    @BindView(R.id.img2)
    ImageView img2;
    @BindView(R.id.img3)
    ImageView img3;
    @BindView(R.id.img4)
    ImageView img4;
    @BindView(R.id.cl_edit)
    ConstraintLayout clEdit;
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.bgv)
    ImageView bgv;

    /**
     * One path per cell, img1 to img4 in order. Each is set from the intent and overwritten by a
     * picker result whose request code matches.
     */
    private String imagePath1, imagePath2, imagePath3, imagePath4;

    /**
     * Registered during initViews. Its request code carries the cell index through the picker and
     * back.
     */
    private ActivityResultLauncher<MediaPickerParameter> pickerLauncher;
    // -1: nothing pending, 5: save, otherwise the index of the image to replace
    private int pendingRequest = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_frame_type3;
    }

    @Override
    protected void initViews() {
        topBar.setTitle("拼图样式");
        topBar.addLeftBackImageButton().setOnClickListener(v -> onBackClick(v));
        topBar.addRightImageButton(R.mipmap.ic_save, R.id.top_bar_right_image).setOnClickListener(v -> onSaveClick(v));
        // Only a null or empty list ends the screen here. Indexes 0 to 3 are read next, so the
        // caller must supply at least four models; with exactly four, index 3 becomes img4.
        ArrayList<MediaModel> models = getIntent().getParcelableArrayListExtra("models");
        if (models == null || models.isEmpty()) {
            finish();
            return;
        }

        imagePath1 = models.get(0).getPath();
        imagePath2 = models.get(1).getPath();
        imagePath3 = models.get(2).getPath();
        imagePath4 = models.get(3).getPath();

        loadImages();
        // Registration happens in initViews, before the activity starts, which is the point by
        // which registerForActivityResult must have been called.
        pickerLauncher = registerForActivityResult(new MediaPickerContract(), result -> onPickerResult(result));
        // The main picker sets the background and rebuilds the swatch strip as black, the chosen
        // colour and white, so the strip offers the last colour picked here.
        colorPicker.setOnColorPickerChangeListener(new ColorPickerView.OnColorPickerChangeListener() {
            @Override
            public void onColorChanged(ColorPickerView view, int color) {
                colorList.setColors(Color.BLACK, color, Color.WHITE);
                bgv.setBackgroundColor(color);
            }

            @Override
            public void onStartTrackingTouch(ColorPickerView view) {

            }

            @Override
            public void onStopTrackingTouch(ColorPickerView view) {

            }
        });
        // Swatch taps only change the background; the strip keeps its colours.
        colorList.setOnColorPickerChangeListener(new ColorPickerView.OnColorPickerChangeListener() {
            @Override
            public void onColorChanged(ColorPickerView view, int color) {
                bgv.setBackgroundColor(color);
            }

            @Override
            public void onStartTrackingTouch(ColorPickerView view) {

            }

            @Override
            public void onStopTrackingTouch(ColorPickerView view) {

            }
        });
        showBannerAds(bannerView, bannerView2);
    }

    @Override
    protected void onAdFlowFinished() {
        super.onAdFlowFinished();
        topBar.post(() -> {
            handlePendingRequest();
        });
    }

    /**
     * All four cells are reloaded on each call. Glide swaps out any earlier request on the same
     * view, so each cell shows its current path.
     */
    private void loadImages() {
        Glide.with(activity)
                .load(imagePath1)
                .into(img1);
        Glide.with(activity)
                .load(imagePath2)
                .into(img2);
        Glide.with(activity)
                .load(imagePath3)
                .into(img3);
        Glide.with(activity)
                .load(imagePath4)
                .into(img4);
    }

    /**
     * 5 triggers the save; any other stored value is treated as a cell index and opens the picker
     * for it. pendingRequest goes back to -1 whatever happened, so a repeated call without a new
     * tap does nothing.
     */
    private void handlePendingRequest() {
        if (pendingRequest != -1) {
            if (pendingRequest == 5) {
                saveCollage();
            } else {
                pickerLauncher.launch(new MediaPickerParameter().image().requestCode(pendingRequest));
            }
        }
        pendingRequest = -1;
    }

    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img1:
                pendingRequest = 0;
                break;
            case R.id.img2:
                pendingRequest = 1;
                break;
            case R.id.img3:
                pendingRequest = 2;
                break;
            case R.id.img4:
                pendingRequest = 3;
                break;
            default:
                break;
        }
        checkAndShowFullScreenAd();
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onSaveClick(View view) {
        // 5 is above the highest cell index, 3, so a save never clashes with a picker request.
        pendingRequest = 5;
        checkAndShowFullScreenAd();
    }

    private void onPickerResult(MediaPickerResult result) {
        // A cancelled pick changes nothing. A request code outside 0 to 3 updates no path but
        // still reloads.
        if (result.isPicker()) {
            switch (result.getRequestCode()) {
                case 0:
                    imagePath1 = result.getFirstPath();
                    break;
                case 1:
                    imagePath2 = result.getFirstPath();
                    break;
                case 2:
                    imagePath3 = result.getFirstPath();
                    break;
                case 3:
                    imagePath4 = result.getFirstPath();
                    break;
                default:
                    break;
            }
            loadImages();
        }
    }

    private void saveCollage() {
        // The blocking dialog covers the whole save, from snapshot to opening the save screen.
        showNonCancelableLoading();
        // The snapshot is taken on the UI thread before the worker starts, so the file shows the
        // collage as it was at the moment of saving.
        final Bitmap bitmap = BitmapUtils.captureView(clEdit);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Only the write runs on the worker thread. Closing the dialog, opening
                // PsSaveActivity with the saved path and finishing this screen all happen back on
                // the UI thread.
                final String path = BitmapUtils.saveBitmapToDir(context, bitmap, App.getInstance().getSaveDir());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        PsSaveActivity.Companion.start(activity, path);
                        finish();
                    }
                });
            }
        }).start();
    }

    /**
     * Stores the list under "models", the key initViews reads. The list order sets which image
     * fills which of the four cells.
     */
    public static void start3(Context context, ArrayList<MediaModel> models) {
        Intent intent = new Intent(context, FrameType3Activity.class);
        intent.putExtra("models", models);
        context.startActivity(intent);
    }
}

/*
 * Shows a four-column grid of collage templates plus four fixed buttons, and sends every tap
 * through a full-screen ad before anything opens. A tap only records its choice in
 * pendingGridPosition or pendingIconType and then calls checkAndShowFullScreenAd. When
 * onAdFlowFinished runs, that choice becomes an image-picker launch with a fixed image count and
 * request code, or for one button a direct activity start. The picker answer returns to
 * onPickerResult, which maps the request code to the matching editor screen. pickerLauncher is
 * registered in onAttach, so it exists before any tap can use it.
 */
package com.image.edit.mten.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.doris.media.picker.model.MediaPickerParameter;
import com.doris.media.picker.result.MediaPickerResult;
import com.doris.media.picker.result.contract.MediaPickerContract;
import com.image.edit.mten.R;
import com.image.edit.mten.ads.AdBaseFragment;
import com.image.edit.mten.activity.FrameType2Activity;
import com.image.edit.mten.activity.FrameType3Activity;
import com.image.edit.mten.activity.FrameTypeActivity;
import com.image.edit.mten.activity.JigsawActivity;
import com.image.edit.mten.activity.JigsawModelActivity;
import com.image.edit.mten.adapter.TabAdapter;
import com.image.edit.mten.entity.TabModel;
import com.image.edit.mten.decoration.GridSpacingItemDecoration;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class Tab2Frament extends AdBaseFragment {

    @BindView(R.id.rv1)
    RecyclerView rv1;

    private TabAdapter gridAdapter;

    /**
     * Grid index of the last tapped template, or -1 when none is waiting; it doubles as the picker
     * request code 0 to 7.
     */
    private int pendingGridPosition = -1;
    /**
     * Index of the last tapped fixed button (0 to 3), or -1 when none is waiting.
     */
    private int pendingIconType = -1;

    private ActivityResultLauncher<MediaPickerParameter> pickerLauncher;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab2;
    }

    @Override
    protected void initViews() {
        rv1.setLayoutManager(new GridLayoutManager(activity, 4));
        // Both spacing values are given in dp and converted to pixels for the current screen
        // density.
        rv1.addItemDecoration(new GridSpacingItemDecoration(4, QMUIDisplayHelper.dp2px(activity, 20), QMUIDisplayHelper.dp2px(activity, 12)));

        gridAdapter = new TabAdapter(TabModel.getData2());
        // Only taps on the image or title of a cell are reported; the listener below is the
        // child-click listener, not an item-click one.
        gridAdapter.addChildClickViewIds(R.id.img, R.id.title);
        rv1.setAdapter(gridAdapter);

        // The tap does not open the picker directly: it stores the position and lets the ad flow
        // decide when onAdFlowFinished runs.
        gridAdapter.setOnItemChildClickListener((adapter, view, position) -> onGridItemClick(adapter, view, position));
    }

    private void onGridItemClick(BaseQuickAdapter adapter, View view, int position) {
        pendingGridPosition = position;
        checkAndShowFullScreenAd();
    }

    @Override
    protected void onAdFlowFinished() {
        // Posting defers the launch to a later pass of the main thread's queue instead of running
        // it inside the ad callback itself.
        rv1.post(new Runnable() {
            @Override
            public void run() {
                // The grid choice is checked first, so if both fields are pending the button
                // choice is dropped by the reset below.
                if (pendingGridPosition != -1) {
                    switch (pendingGridPosition) {
                        // Each case asks for an exact image count (min equals max) and passes the
                        // grid position through as the request code, for example position 5 asks
                        // for exactly 4 images with request code 5.
                        case 0, 1 ->
                                pickerLauncher.launch(new MediaPickerParameter().image().min(2).max(2).requestCode(pendingGridPosition));
                        case 2, 3 ->
                                pickerLauncher.launch(new MediaPickerParameter().image().min(3).max(3).requestCode(pendingGridPosition));
                        case 4, 5, 6 ->
                                pickerLauncher.launch(new MediaPickerParameter().image().min(4).max(4).requestCode(pendingGridPosition));
                        case 7 ->
                                pickerLauncher.launch(new MediaPickerParameter().image().min(5).max(5).requestCode(pendingGridPosition));
                    }
                } else if (pendingIconType != -1) {
                    switch (pendingIconType) {
                        // Button choices use request codes 8 to 10 so their results never collide
                        // with the grid's codes 0 to 7 in onPickerResult.
                        case 0 ->
                                pickerLauncher.launch(new MediaPickerParameter().image().min(4).max(4).requestCode(8));
                        case 1 ->
                                pickerLauncher.launch(new MediaPickerParameter().image().min(3).max(3).requestCode(9));
                        case 2 ->
                                pickerLauncher.launch(new MediaPickerParameter().image().min(3).max(3).requestCode(10));
                        // The fourth button needs no images, so it starts its screen at once and
                        // no picker result follows.
                        case 3 ->
                                startActivity(new Intent(context, JigsawModelActivity.class));
                    }
                }
                // Clearing both fields means a later ad flow with no new tap launches nothing.
                pendingGridPosition = -1;
                pendingIconType = -1;
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The contract must be registered while the fragment is being attached or created;
        // registering it later, at click time, would throw.
        this.pickerLauncher = registerForActivityResult(new MediaPickerContract(), result -> onPickerResult(result));
    }

    private void onPickerResult(MediaPickerResult result) {
        // When isPicker() is false no editor opens and the pick is ignored.
        if (result.isPicker()) {
            switch (result.getRequestCode()) {
                // Traced example: tapping grid position 3 asks for exactly 3 images, comes back
                // here with code 3 and calls start(context, 1, 3, 5, data).
                case 0 -> JigsawActivity.launcher.start(context, 1, 2, 1, result.getData());
                case 1 -> JigsawActivity.launcher.start(context, 1, 2, 0, result.getData());
                case 2 -> JigsawActivity.launcher.start(context, 1, 3, 2, result.getData());
                case 3 -> JigsawActivity.launcher.start(context, 1, 3, 5, result.getData());
                case 4 -> JigsawActivity.launcher.start(context, 1, 4, 2, result.getData());
                case 5 -> JigsawActivity.launcher.start(context, 1, 4, 6, result.getData());
                case 6 -> JigsawActivity.launcher.start(context, 1, 4, 3, result.getData());
                case 7 -> JigsawActivity.launcher.start(context, 1, 5, 13, result.getData());
                // Codes 8, 9 and 10 come only from the first three fixed buttons and each opens a
                // different frame editor with the picked images.
                case 8 -> FrameType3Activity.start3(context, result.getData());
                case 9 -> FrameTypeActivity.start4(context, result.getData());
                case 10 -> FrameType2Activity.start2(context, result.getData());
            }
        }
    }

    @OnClick({R.id.user, R.id.icon1, R.id.icon2, R.id.more})
    public void onClick(View view) {
        switch (view.getId()) {
            // Each button only sets pendingIconType; the value is read by the second switch in
            // onAdFlowFinished.
            case R.id.user -> pendingIconType = 0;
            case R.id.icon1 -> pendingIconType = 1;
            case R.id.icon2 -> pendingIconType = 2;
            case R.id.more -> pendingIconType = 3;
        }
        checkAndShowFullScreenAd();
    }
}

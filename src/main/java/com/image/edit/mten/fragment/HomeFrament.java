/*
 * Runs the home screen's two actions after a full-screen ad step. A click only records the view id
 * and asks the ad base class to show its ad. When the ad flow finishes, the recorded id decides
 * the action: the start button opens a media picker for a collage, and the edit button opens the
 * function screen. The picker result comes back through a launcher that is registered when the
 * fragment attaches. Results are routed by their request code to the editor screen that matches
 * it.
 */
package com.image.edit.mten.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import butterknife.BindView;
import butterknife.OnClick;

import com.doris.media.picker.model.MediaPickerParameter;
import com.doris.media.picker.result.MediaPickerResult;
import com.doris.media.picker.result.contract.MediaPickerContract;
import com.image.edit.mten.R;
import com.image.edit.mten.activity.FunctionActivity;
import com.image.edit.mten.activity.JigsawActivity;
import com.image.edit.mten.activity.PsCropActivity;
import com.image.edit.mten.activity.PsFilterActivity;
import com.image.edit.mten.activity.PsGraffitiActivity;
import com.image.edit.mten.activity.PsMosaicActivity;
import com.image.edit.mten.activity.PsStickerActivity;
import com.image.edit.mten.activity.PsTxtActivity;
import com.image.edit.mten.ads.AdBaseFragment;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;

public class HomeFrament extends AdBaseFragment {

    @BindView(R.id.start)
    QMUIAlphaTextView start;

    private ActivityResultLauncher<MediaPickerParameter> pickerLauncher;
    /**
     * Holds the id of the click that is waiting for the ad flow to finish, or -1 when no click is
     * waiting.
     */
    private int pendingClickId = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_ui;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void onAdFlowFinished() {
        // Posting to the view moves the dispatch onto the main thread's message queue, so it runs
        // after the ad callback returns and not inside it.
        start.post(new Runnable() {
            @Override
            public void run() {
                if (pendingClickId != -1) {
                    switch (pendingClickId) {
                        case R.id.start: {
                            // Asks for exactly nine items, with request code 10, which
                            // handlePickerResult sends to the collage screen.
                            pickerLauncher.launch(new MediaPickerParameter()
                                    .min(9)
                                    .max(9)
                                    .requestCode(10));
                            break;
                        }
                        case R.id.edit: {
                            startActivity(new Intent(context, FunctionActivity.class));
                            break;
                        }
                    }
                }
                // The id is cleared even when it matched neither case, so a later ad callback with
                // no new click launches nothing.
                pendingClickId = -1;
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The launcher is registered in onAttach, which comes before the fragment is created, as
        // registerForActivityResult requires. Registering it later would throw.
        pickerLauncher = registerForActivityResult(new MediaPickerContract(), this::handlePickerResult);
    }

    /**
     * Does nothing unless the result reports that items were picked. Codes 0 through 5 open
     * single-image editors with the first path, and only code 10 is set by this fragment's own
     * launches.
     */
    private void handlePickerResult(MediaPickerResult result) {
        if (result.isPicker()) {
            final int requestCode = result.getRequestCode();
            switch (requestCode) {
                case 4: {
                    PsCropActivity.Companion.start(activity, result.getFirstPath());
                    break;
                }
                case 0: {
                    PsFilterActivity.Companion.startActivity(activity, result.getFirstPath());
                    break;
                }
                case 1: {
                    PsStickerActivity.Companion.start(activity, result.getFirstPath());
                    break;
                }
                case 3: {
                    PsMosaicActivity.Companion.start(activity, result.getFirstPath());
                    break;
                }
                case 2: {
                    PsTxtActivity.Companion.start(activity, result.getFirstPath());
                    break;
                }
                case 5: {
                    PsGraffitiActivity.Launcher.start(activity, result.getFirstPath());
                    break;
                }
                case 10: {
                    // Passes the whole picked set, not only the first path, to the collage screen.
                    JigsawActivity.launcher.start(context, 1, 9, 0, result.getData());
                    break;
                }
            }
        }
    }

    @OnClick({R.id.start, R.id.edit})
    public void onClick(View view) {
        // Stores the id instead of acting on it, so the action always waits for onAdFlowFinished.
        pendingClickId = view.getId();
        checkAndShowFullScreenAd();
    }


}

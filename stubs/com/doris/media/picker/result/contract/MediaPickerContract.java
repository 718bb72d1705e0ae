/*
 * Stand-in for the doris media picker (com.doris.media.picker, not served): opens MediaPickerActivity
 * with the parameter; the request code comes back in the result Intent.
 */
package com.doris.media.picker.result.contract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import com.doris.media.picker.model.MediaModel;
import com.doris.media.picker.model.MediaPickerParameter;
import com.doris.media.picker.result.MediaPickerResult;
import com.doris.media.picker.ui.activity.MediaPickerActivity;

import java.util.ArrayList;

public class MediaPickerContract extends ActivityResultContract<MediaPickerParameter, MediaPickerResult> {

    public static final String PARAMETER = "MediaPickerParameter";
    public static final String REQUEST_CODE = "RequestCode";
    public static final String DATA = "MediaModel";

    @Override
    public Intent createIntent(Context context, MediaPickerParameter input) {
        return new Intent(context, MediaPickerActivity.class).putExtra(PARAMETER, input);
    }

    @Override
    public MediaPickerResult parseResult(int resultCode, Intent intent) {
        if (resultCode != Activity.RESULT_OK || intent == null) {
            return new MediaPickerResult(-1, new ArrayList<>());
        }
        ArrayList<MediaModel> data = intent.getParcelableArrayListExtra(DATA);
        return new MediaPickerResult(intent.getIntExtra(REQUEST_CODE, -1), data);
    }
}

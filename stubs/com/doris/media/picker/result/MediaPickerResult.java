/*
 * Stand-in for the doris media picker (com.doris.media.picker, not served): the pictures the user
 * confirmed (none when the picker was left) and the parameter's request code.
 */
package com.doris.media.picker.result;

import com.doris.media.picker.model.MediaModel;

import java.util.ArrayList;

public class MediaPickerResult {

    private final int requestCode;
    private final ArrayList<MediaModel> data;

    public MediaPickerResult(int requestCode, ArrayList<MediaModel> data) {
        this.requestCode = requestCode;
        this.data = data;
    }

    public boolean isPicker() {
        return !data.isEmpty();
    }

    public int getRequestCode() {
        return requestCode;
    }

    public String getFirstPath() {
        return data.get(0).getPath();
    }

    public ArrayList<MediaModel> getData() {
        return data;
    }
}

/*
 * Stand-in for the doris media picker (com.doris.media.picker, not served): what to pick (the
 * stand-in lists pictures only, so image() changes nothing), how many, the tag echoed in the result,
 * and the page's look.
 */
package com.doris.media.picker.model;

import android.graphics.Color;

import java.io.Serializable;

public class MediaPickerParameter implements Serializable {

    private int min = 1;
    private int max = 1;
    private int requestCode;
    private boolean statusThemeDark;
    private int pageColor = Color.WHITE;

    public MediaPickerParameter image() {
        return this;
    }

    public MediaPickerParameter min(int min) {
        this.min = min;
        return this;
    }

    public MediaPickerParameter max(int max) {
        this.max = max;
        return this;
    }

    public MediaPickerParameter requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public MediaPickerParameter statusThemeDark() {
        this.statusThemeDark = true;
        return this;
    }

    public MediaPickerParameter pageColor(int pageColor) {
        this.pageColor = pageColor;
        return this;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public boolean isStatusThemeDark() {
        return statusThemeDark;
    }

    public int getPageColor() {
        return pageColor;
    }
}

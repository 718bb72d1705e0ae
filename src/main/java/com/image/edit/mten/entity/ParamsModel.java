/*
 * Parcelable holder of image edit settings that can be passed between components. It carries a
 * ratio string, a padding percentage with vertical and horizontal padding, a mask color, frame and
 * mask values with their positions, and a background string. writeToParcel and the Parcel
 * constructor must process the fields in the same sequence. That sequence differs from the order
 * the fields are declared in. The nested CREATOR class supplies the single instance Android uses
 * to rebuild objects.
 */
package com.image.edit.mten.entity;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParamsModel implements Parcelable {

    /**
     * Defaults to "1:1", and the Parcel constructor restores this value when the parcel holds a
     * null string.
     */
    private String ratio = "1:1";

    private int paddingPercentage = 100;

    private int paddingV;

    private int paddingH;

    /**
     * These five ints default to -1, which keeps them distinct from a valid index 0.
     */
    private int maskColor = -1;

    private int frame = -1;

    private int framePosition = -1;

    private int mask = -1;

    private int maskPosition = -1;

    private String bg;

    public final String getRatio() {
        return this.ratio;
    }

    public final void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public final int getPaddingPercentage() {
        return this.paddingPercentage;
    }

    public final void setPaddingPercentage(int paddingPercentage) {
        this.paddingPercentage = paddingPercentage;
    }

    public final int getPaddingV() {
        return this.paddingV;
    }

    public final void setPaddingV(int paddingV) {
        this.paddingV = paddingV;
    }

    public final int getPaddingH() {
        return this.paddingH;
    }

    public final void setPaddingH(int paddingH) {
        this.paddingH = paddingH;
    }

    public final int getMaskColor() {
        return this.maskColor;
    }

    public final void setMaskColor(int maskColor) {
        this.maskColor = maskColor;
    }

    public final int getFrame() {
        return this.frame;
    }

    public final void setFrame(int frame) {
        this.frame = frame;
    }

    public final int getFramePosition() {
        return this.framePosition;
    }

    public final void setFramePosition(int framePosition) {
        this.framePosition = framePosition;
    }

    public final int getMask() {
        return this.mask;
    }

    public final void setMask(int mask) {
        this.mask = mask;
    }

    public final int getMaskPosition() {
        return this.maskPosition;
    }

    public final void setMaskPosition(int maskPosition) {
        this.maskPosition = maskPosition;
    }

    public final String getBg() {
        return this.bg;
    }

    public final void setBg(String bg) {
        this.bg = bg;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Write order is ratio, paddingV, paddingH, paddingPercentage, bg, maskColor, frame,
     * framePosition, mask and maskPosition. A new field must be added at the same place here and
     * in the Parcel constructor, or every later value is read into the wrong field.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.ratio);
        parcel.writeInt(this.paddingV);
        parcel.writeInt(this.paddingH);
        parcel.writeInt(this.paddingPercentage);
        parcel.writeString(this.bg);
        parcel.writeInt(this.maskColor);
        parcel.writeInt(this.frame);
        parcel.writeInt(this.framePosition);
        parcel.writeInt(this.mask);
        parcel.writeInt(this.maskPosition);
    }

    public ParamsModel(Parcel parcel) {
        this();
        String readRatio = parcel.readString();
        // Only ratio gets a fallback; a null bg stays null.
        this.ratio = readRatio == null ? "1:1" : readRatio;
        this.paddingV = parcel.readInt();
        this.paddingH = parcel.readInt();
        this.paddingPercentage = parcel.readInt();
        this.bg = parcel.readString();
        this.maskColor = parcel.readInt();
        this.frame = parcel.readInt();
        this.framePosition = parcel.readInt();
        this.mask = parcel.readInt();
        this.maskPosition = parcel.readInt();
    }

    public ParamsModel() {
    }

    /**
     * Android looks up a public static field named CREATOR. The nested class can share that name
     * because Java keeps type names and field names apart.
     */
    public static final class CREATOR implements Parcelable.Creator<ParamsModel> {

        public ParamsModel createFromParcel(Parcel parcel) {
            return new ParamsModel(parcel);
        }

        public ParamsModel[] newArray(int size) {
            return new ParamsModel[size];
        }

        /**
         * The private constructor makes the field below the only instance.
         */
        private CREATOR() {
        }
    }

    public static final CREATOR CREATOR = new CREATOR();
}

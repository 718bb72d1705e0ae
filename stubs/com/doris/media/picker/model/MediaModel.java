/*
 * Stand-in for the doris media picker (com.doris.media.picker, not served): one picked picture.
 */
package com.doris.media.picker.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class MediaModel implements Parcelable, Serializable {

    private final String path;
    private final String name;
    private final long size;
    private final int width;
    private final int height;

    public MediaModel(String path, String name, long size, int width, int height) {
        this.path = path;
        this.name = name;
        this.size = size;
        this.width = width;
        this.height = height;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(name);
        dest.writeLong(size);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    public static final Creator<MediaModel> CREATOR = new Creator<MediaModel>() {
        @Override
        public MediaModel createFromParcel(Parcel in) {
            return new MediaModel(in.readString(), in.readString(), in.readLong(), in.readInt(), in.readInt());
        }

        @Override
        public MediaModel[] newArray(int size) {
            return new MediaModel[size];
        }
    };
}

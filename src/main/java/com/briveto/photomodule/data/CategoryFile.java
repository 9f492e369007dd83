/*
 * Holds one photo's absolute path and a mutable selection flag, and can travel between screens in
 * a Parcel. The parcel constructor reads the fields in the order writeToParcel writes them, path
 * then flag, so the two must change together.
 */
package com.briveto.photomodule.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One photo file, with its selection flag in the grids.
 */
public class CategoryFile implements Parcelable {
    private final String path;
    /**
     * equals is not overridden, so two instances for the same path are different objects with
     * separate flags.
     */
    private boolean selected;

    public CategoryFile(String path) {
        this.path = path;
    }

    protected CategoryFile(Parcel in) {
        path = in.readString();
        // The flag travels as one byte, 1 for selected and 0 otherwise.
        selected = in.readByte() != 0;
    }

    public String getPath() {
        return path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcelable machinery looks up this field to rebuild instances, e.g. createTypedArrayList
     * in PrivatePhotoDetailsModel.
     */
    public static final Creator<CategoryFile> CREATOR = new Creator<CategoryFile>() {
        @Override
        public CategoryFile createFromParcel(Parcel in) {
            return new CategoryFile(in);
        }

        @Override
        public CategoryFile[] newArray(int size) {
            return new CategoryFile[size];
        }
    };
}

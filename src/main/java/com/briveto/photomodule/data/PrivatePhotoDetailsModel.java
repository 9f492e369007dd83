/*
 * Carries the vault's file list and the starting index into the viewer through a Parcel; instances
 * come only from Builder, which defaults to an empty list and index 0. The parcel constructor
 * reads the int and then the typed list, the order writeToParcel writes them.
 */
package com.briveto.photomodule.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * What the photo viewer opens with: the vault's photos and the one to show first.
 */
public class PrivatePhotoDetailsModel implements Parcelable {
    private final int currentIndex;
    private final ArrayList<CategoryFile> files;

    private PrivatePhotoDetailsModel(Builder builder) {
        // The index is not checked against the list; position 5 with three files is kept as given.
        currentIndex = builder.position;
        files = builder.files;
    }

    protected PrivatePhotoDetailsModel(Parcel in) {
        currentIndex = in.readInt();
        // Each entry is rebuilt with CategoryFile.CREATOR, so selection flags come back too.
        files = in.createTypedArrayList(CategoryFile.CREATOR);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public ArrayList<CategoryFile> getFiles() {
        return files;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(currentIndex);
        dest.writeTypedList(files);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PrivatePhotoDetailsModel> CREATOR = new Creator<PrivatePhotoDetailsModel>() {
        @Override
        public PrivatePhotoDetailsModel createFromParcel(Parcel in) {
            return new PrivatePhotoDetailsModel(in);
        }

        @Override
        public PrivatePhotoDetailsModel[] newArray(int size) {
            return new PrivatePhotoDetailsModel[size];
        }
    };

    public static class Builder {
        private int position;
        /**
         * Lets build() work without setFiles, giving an empty list.
         */
        private ArrayList<CategoryFile> files = new ArrayList<>();

        public Builder setPosition(int position) {
            this.position = position;
            return this;
        }

        public Builder setFiles(ArrayList<CategoryFile> files) {
            // Copies the list, so later changes to the caller's list don't reach the model, while
            // the CategoryFile objects themselves are shared; a null argument throws
            // NullPointerException here.
            this.files = new ArrayList<>(files);
            return this;
        }

        public PrivatePhotoDetailsModel build() {
            return new PrivatePhotoDetailsModel(this);
        }
    }
}

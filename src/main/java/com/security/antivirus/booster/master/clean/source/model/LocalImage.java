/*
 * Parcelable record of one local image: its path, display name, bucket id, date added, checked and
 * hidden flags, MIME type and rotation. Objects are built empty or read back from a Parcel through
 * CREATOR.
 */
package com.security.antivirus.booster.master.clean.source.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LocalImage implements Parcelable{

    private String path;
    private String displayName;

    /**
     * Package-private, so other classes in this package can read and set it directly.
     */
    int bucketId;
    private long dateAdded;
    private boolean checked;
    private boolean hidden;
    private String mimeType;
    private int rotation;

    public LocalImage() {
    }

    protected LocalImage(Parcel in) {
        // Reads the fields in exactly the order writeToParcel writes them; booleans travel as a
        // byte, with nonzero meaning true.
        path = in.readString();
        displayName = in.readString();
        bucketId = in.readInt();
        dateAdded = in.readLong();
        checked = in.readByte() != 0;
        hidden = in.readByte() != 0;
        mimeType = in.readString();
        rotation = in.readInt();
    }


    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(displayName);
        dest.writeInt(bucketId);
        dest.writeLong(dateAdded);
        dest.writeByte((byte) (checked ? 1 : 0));
        dest.writeByte((byte) (hidden ? 1 : 0));
        dest.writeString(mimeType);
        dest.writeInt(rotation);
    }


    /**
     * createFromParcel and newArray delegate to parseImage and newImageArray.
     */
    public static final Parcelable.Creator<LocalImage> CREATOR = new Parcelable.Creator<LocalImage>() {
        public LocalImage parseImage(Parcel in) {
            return new LocalImage(in);
        }

        public LocalImage[] newImageArray(int size) {
            return new LocalImage[size];
        }

        @Override
        public LocalImage createFromParcel(Parcel source) {
            return parseImage(source);
        }

        @Override
        public LocalImage[] newArray(int size) {
            return newImageArray(size);
        }
    };
}

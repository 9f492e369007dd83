/*
 * Parcelable record of one app shown for boosting, with its package, display name, size, type,
 * selection, level, timestamp and hidden flag. Two items are equal when their package names match,
 * and the natural order puts larger sizes first. setType also resets the selection, while a parcel
 * round trip keeps the selection as written.
 */
package com.security.antivirus.booster.master.clean.source.boost;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class BoostItem implements Parcelable, Comparable {
    protected BoostItem(Parcel in) {
        name = in.readString();
        packageName = in.readString();
        size = in.readLong();
        type = in.readInt();
        // Field order here must match writeToParcel exactly; type is assigned directly, so
        // setType's selection default is not applied and the parceled selection survives.
        selected = in.readByte() != 0x00;
        level = in.readInt();
        timestamp = in.readLong();
        hidden = in.readByte() != 0x00;
    }

    public BoostItem() {

    }

    public BoostItem(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public int compareTo(Object o) {
        // Throws ClassCastException when o is not a BoostItem.
        return compareBySize((BoostItem) o);
    }

    @Override
    public boolean equals(Object obj) {

        if (this == obj) return true;

        if (!(obj instanceof BoostItem)) return false;

        // TextUtils.equals treats two null package names as equal, so two items without packages
        // compare equal.
        return TextUtils.equals(this.packageName, ((BoostItem) obj).packageName);
    }


    private String name;
    private String packageName;
    private long size;
    private int type;
    private boolean selected;
    /**
     * Not written to the parcel, so a copy made through CREATOR has no icon.
     */
    private transient Drawable icon;
    private int level;
    private long timestamp;
    private boolean hidden;

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        // Any selection set earlier is overwritten below, so setSelected must come after setType
        // to keep a different choice.
        this.type = type;
        // types 0, 1 and 3 start unselected, all others selected
        if (type == 3 || type == 0 || type == 1) {
            setSelected(false);
        } else {
            setSelected(true);
        }
    }

    public int compareBySize(BoostItem item) {
        if (item.getSize() == getSize()) {
            return 0;
        }

        // Descending by size: this 100 against item 300 gives 1, so the larger item sorts first;
        // comparing signs avoids narrowing a long difference to int.
        return item.getSize() - getSize() > 0 ? 1 : -1;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(packageName);
        dest.writeLong(size);
        dest.writeInt(type);
        dest.writeByte((byte) (selected ? 0x01 : 0x00));
        dest.writeInt(level);
        dest.writeLong(timestamp);
        dest.writeByte((byte) (hidden ? 0x01 : 0x00));
    }

    /**
     * createFromParcel and newArray simply delegate to parseItem and newItemArray.
     */
    public static final Creator<BoostItem> CREATOR = new Creator<BoostItem>() {
        public BoostItem parseItem(Parcel in) {
            return new BoostItem(in);
        }

        public BoostItem[] newItemArray(int size) {
            return new BoostItem[size];
        }

        @Override
        public BoostItem createFromParcel(Parcel source) {
            return parseItem(source);
        }

        @Override
        public BoostItem[] newArray(int size) {
            return newItemArray(size);
        }
    };


}

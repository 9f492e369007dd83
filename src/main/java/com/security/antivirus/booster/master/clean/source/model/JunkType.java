/*
 * Groups junk items of one type for display, building on JunkGroup's inherited items, count, size
 * and totalBytes fields. Its check state is recomputed from the children each time it is asked
 * for, and setAllChecked pushes one state down to every child. The whole group, children included,
 * can cross a Parcel through CREATOR.
 */
package com.security.antivirus.booster.master.clean.source.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.security.antivirus.booster.master.R;
import com.security.antivirus.booster.master.clean.lib.model.BaseJunk;
import com.security.antivirus.booster.master.clean.lib.model.JunkGroup;
import com.security.antivirus.booster.master.clean.lib.utils.JunkSizes;

import java.util.ArrayList;
import java.util.List;

public class JunkType extends JunkGroup implements Parcelable {

    /**
     * Tri-state: true, false, or null for mixed; written by computeCheckState and carried through
     * the parcel.
     */
    private Boolean checkState;
    private boolean expanded;

    public Boolean computeCheckState() {
        // A null list is replaced by an empty one, which then yields true since no child clears
        // isAllChecked.
        if (items == null) {
            items = new ArrayList<>();
        }

        boolean isAllChecked = true;
        boolean isEmptyChecked = true;
        for (BaseJunk junk : items) {
            // Null children are skipped, so they affect neither flag.
            if (junk != null) {
                isAllChecked = isAllChecked && junk.isChecked();
                isEmptyChecked = isEmptyChecked && !junk.isChecked();
            }
        }

        // E.g. children checked, unchecked, checked clear both flags, so the result and stored
        // state are null; all checked gives true, none checked gives false.
        if (isAllChecked) {
            checkState = true;
            return true;
        } else if (isEmptyChecked) {
            checkState = false;
            return false;
        }
        checkState = null;
        return null;
    }

    /**
     * Set all children checkState
     *
     * @param checkState checkState
     */
    public void setAllChecked(Boolean checkState) {
        if (items == null) {
            items = new ArrayList<>();
        }

        // Unlike computeCheckState, this loop does not skip null entries, so every child must be
        // non-null.
        for (BaseJunk child : items) {
            child.setChecked(checkState);
        }
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * The group's type (0 to 5) is its count, which is what RxCleaner reads and the parcel keeps.
     */
    public int getType() {
        return count;
    }

    public void setType(int type) {
        this.count = type;
    }

    public long getTotalSize() {
        // totalBytes and size are separate inherited fields: getTotalSize reads the first,
        // getScannedSize the second.
        return totalBytes;
    }

    public void setTotalSize(long totalSize) {
        this.totalBytes = totalSize;
    }

    public List<BaseJunk> getChildren() {
        return items;
    }

    /**
     * A type's result sets it expanded (CleanActivity's applyType calls), so that marks its scan
     * done.
     */
    public boolean isScanFinished() {
        return expanded;
    }

    public long getSelectedSize() {
        return JunkSizes.sumCheckedSize(items);
    }

    public long getScannedSize() {
        return size;
    }

    public Boolean getCheckState() {
        // Recomputes on every call rather than returning the stored checkState, and refreshes that
        // field as a side effect.
        return computeCheckState();
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public JunkType() {
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // writeValue allows a null checkState; the constructor below reads the fields back in this
        // exact order.
        dest.writeValue(this.checkState);
        dest.writeByte(this.expanded ? (byte) 1 : (byte) 0);
        dest.writeInt(this.count);
        dest.writeLong(this.size);
        dest.writeLong(this.totalBytes);
        dest.writeTypedList(this.items);
    }

    protected JunkType(Parcel in) {
        this.checkState = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.expanded = in.readByte() != 0;
        this.count = in.readInt();
        this.size = in.readLong();
        this.totalBytes = in.readLong();
        // Children are rebuilt through BaseJunk.CREATOR, so their runtime type is whatever that
        // creator returns.
        this.items = in.createTypedArrayList(BaseJunk.CREATOR);
    }

    public static final Parcelable.Creator<JunkType> CREATOR = new Parcelable.Creator<JunkType>() {
        public JunkType parseJunkType(Parcel in) {
            return new JunkType(in);
        }

        public JunkType[] newJunkTypeArray(int size) {
            return new JunkType[size];
        }

        @Override
        public JunkType createFromParcel(Parcel source) {
            return parseJunkType(source);
        }

        @Override
        public JunkType[] newArray(int size) {
            return newJunkTypeArray(size);
        }
    };


    /**
     * Both arrays hold six resource ids in a fixed order, one of drawables and one of strings.
     */
    public static final int[] iconResIds = {
            R.drawable.ic_clean_apk,
            R.drawable.ic_memory_junk,
            R.drawable.ic_clean_residual,
            R.drawable.ic_clean_cache,
            R.drawable.ic_clean_obsolete,
            R.drawable.ic_temp_files
    };

    public static final int[] titleResIds = {
            R.string.clean_system_cache,
            R.string.clean_memory_junk,
            R.string.clean_residual_files,
            R.string.clean_cache_junk,
            R.string.clean_obsolete_apks,
            R.string.clean_temp_junk
    };



}

/*
 * Defines a parcelable size-with-unit value and the unit enum it uses. The enum writes its numeric
 * value into the parcel and rebuilds itself by indexing values() with that number. StorageModel
 * renders as amount followed directly by the unit name.
 */
package com.security.antivirus.booster.master.clean.lib.utils;

import android.os.Parcel;
import android.os.Parcelable;

public class BoostStorageUtils {

  public static class StorageModel implements Parcelable {
    public String amount;
    public Unit unit;

    /**
     * Reads the amount and then the unit, the same order writeToParcel uses.
     */
    protected StorageModel(Parcel in) {
      amount = in.readString();
      unit = in.readParcelable(Unit.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
      parcel.writeString(amount);
      parcel.writeParcelable(unit, i);
    }

    @Override
    public int describeContents() {
      return 0;
    }

    public static final Creator<StorageModel> CREATOR = new Creator<StorageModel>() {
      @Override
      public StorageModel createFromParcel(Parcel in) {
        return new StorageModel(in);
      }

      @Override
      public StorageModel[] newArray(int size) {
        return new StorageModel[size];
      }
    };

    public StorageModel() {
    }


    @Override
    public String toString() {
      // No separator is added, so an amount of "12.5" with MB prints as "12.5MB"; a null unit
      // throws here.
      return amount + "" + unit.toString();
    }
  }

  public enum Unit implements Parcelable {
    B(0), KB(1), MB(2), GB(3), TB(4), PB(5);

    private int value;

    Unit(int value) { this.value = value; }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      // Only the numeric value is written, not the name.
      dest.writeInt(value);
    }

    public static final Creator<Unit> CREATOR = new Creator<Unit>() {
      @Override
      public Unit createFromParcel(Parcel source) {
        int unit = source.readInt();
        // Works because each constant's value equals its position in the declaration. For example,
        // 2 reads back as values()[2], which is MB. Adding or reordering constants must keep that
        // match.
        return Unit.values()[unit];
      }

      @Override
      public Unit[] newArray(int size) {
        return new Unit[size];
      }
    };
  }
}

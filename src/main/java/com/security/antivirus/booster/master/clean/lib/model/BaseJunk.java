/*
 * A parcelable record for one junk entry: owning package, app name, size, path, display name,
 * icon, and checked and hidden flags. Callers fill it through setters, and it can be written to a
 * Parcel and rebuilt through CREATOR. Only the strings, the size and the two flags cross the
 * parcel. The icon does not, so a rebuilt instance has a null icon.
 */
package com.security.antivirus.booster.master.clean.lib.model;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

public class BaseJunk implements Parcelable {

  private String packageName;
  private String appName;
  private long size;
  private String path;
  private String name;
  private Drawable icon;
  /**
   * New entries start selected, so sums such as JunkSizes.sumCheckedSize count them until a caller
   * unchecks them.
   */
  private boolean checked = true;
  private boolean hidden;

  public BaseJunk() {
  }

  public String getPackageName() {
    return packageName;
  }

  public void setPackageName(String packageName) {
    this.packageName = packageName;
  }

  public String getAppName() {
    return appName;
  }

  public void setAppName(String appName) {
    this.appName = appName;
  }

  public long getSize() {
    return size;
  }

  public void setSize(long size) {
    this.size = size;
  }

  public String getPath() {
    return path;
  }

  public void setPath(String path) {
    this.path = path;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public Drawable getIcon() {
    return icon;
  }

  public void setIcon(Drawable icon) {
    this.icon = icon;
  }

  public void setHidden(boolean hidden) {
    this.hidden = hidden;
  }

  public boolean isChecked() {
    return checked;
  }

  public void setChecked(boolean checked) {
    this.checked = checked;
  }

  // ---------------------------------------------------------
  // Parcelable
  // ---------------------------------------------------------
  protected BaseJunk(Parcel in) {
    // Reads fields in exactly the order writeToParcel writes them; reordering either side without
    // the other shifts every later value.
    packageName = in.readString();
    appName = in.readString();
    size = in.readLong();
    path = in.readString();
    name = in.readString();
    // Each flag travels as one byte, and any nonzero byte reads back as true.
    hidden = in.readByte() != 0;
    checked = in.readByte() != 0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    parcel.writeString(packageName);
    parcel.writeString(appName);
    parcel.writeLong(size);
    parcel.writeString(path);
    parcel.writeString(name);
    // Hidden is written before checked, matching the read order in the Parcel constructor.
    parcel.writeByte((byte) (hidden ? 1 : 0));
    parcel.writeByte((byte) (checked ? 1 : 0));
  }

  /**
   * Android needs this public static field to rebuild BaseJunk objects, and arrays of them, from a
   * Parcel.
   */
  public static final Creator<BaseJunk> CREATOR = new Creator<BaseJunk>() {
    @Override
    public BaseJunk createFromParcel(Parcel in) {
      return new BaseJunk(in);
    }

    @Override
    public BaseJunk[] newArray(int size) {
      return new BaseJunk[size];
    }
  };
}

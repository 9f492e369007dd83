/*
 * Holds the data for one list row. A TOP header uses the app count and the hour and minute
 * strings, set through setters. A NORMAL app row uses the package name, name and check flag, and
 * the two-argument constructor fills it and picks a random time.
 */
package com.briveto.batterymodule.fragment.model;

import java.io.Serializable;
import java.util.Random;

public class AppEntity implements Serializable{
    /**
     * New entries start checked.
     */
    private boolean checked=true;

    private String  packageName;
    private String name;
    private int  appNum ;  //应该优化的应用数
    private String hour;
    private String minute;
    private ItemType mainType;
    private Random  mRandom  ;
    public ItemType getMainType() { return mainType; }
    public void setMainType(ItemType mainType) { this.mainType = mainType; }

    public int getAppNum() {
        return appNum;
    }
    public void setAppNum(int appNum) {
        this.appNum = appNum;
    }
    public String getHour() {
        return hour;
    }
    public void setHour(String hour) {
        this.hour = hour;
    }
    public String getMinute() {
        return minute;
    }
    public void setMinute(String minute) {
        this.minute = minute;
    }

    public AppEntity(){}

    public AppEntity(String packageName, String name){
        mRandom = new Random();
        this.packageName = packageName;
        this.name = name;
        // nextInt(5) gives 0 to 4, so time falls between 3 and 7.
        time = mRandom.nextInt(5) + 3;
    }

    public String getPackageName() {
        return packageName;
    }
    public String getName() {
        return name;
    }
    private int time;
    public boolean isChecked() {
        return checked;
    }
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
    public int getTime() {
        return time;
    }
}

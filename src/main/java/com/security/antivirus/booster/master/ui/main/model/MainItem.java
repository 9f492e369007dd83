/*
 * Holds one row of the main list: an icon resource, a title, a description that may contain HTML,
 * a day count, and the ItemType that picks the row's view delegate.
 */
package com.security.antivirus.booster.master.ui.main.model;

import java.io.Serializable;

public class MainItem implements Serializable {
    private int icon;
    private String title;
    private String desc;
    /**
     * Only the BOTTOM row's delegate reads days, and it stays 0 unless setDays is called.
     */
    private int days;

    private ItemType type;

    public MainItem() {

    }

    public MainItem(int icon, String title, String desc, ItemType type) {
        this.icon = icon;
        this.title = title;
        this.desc = desc;
        this.type = type;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public ItemType getType() {
        return type;
    }

    public void setType(ItemType type) {
        this.type = type;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}

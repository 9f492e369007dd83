/*
 * One speed-dial entry that Gson fills from the name, icon_url, icon_id, click_url and isCheck
 * keys, with setters that return this for chaining. iconUrl has only a getter, so only
 * deserialization gives it a value.
 */
package com.module.browsermodule.model;

import com.google.gson.annotations.SerializedName;

public class SpeedDialItem {
    @SerializedName("name")
    private String name;
    @SerializedName("icon_url")
    private String iconUrl;
    /**
     * Numeric icon id, 0 when the JSON omits it.
     */
    @SerializedName("icon_id")
    private int iconId;
    @SerializedName("click_url")
    private String clickUrl;

    public SpeedDialItem() {
    }

    /**
     * False unless the JSON or setCheck supplies a value.
     */
    @SerializedName("isCheck")
    private boolean isCheck;

    public String getIconUrl() {
        return iconUrl;
    }


    public int getIconId() {
        return iconId;
    }

    public SpeedDialItem setIconId(int iconId) {
        this.iconId = iconId;
        return this;
    }

    public String getName() {
        return name;
    }

    public SpeedDialItem setName(String name) {
        this.name = name;
        return this;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public SpeedDialItem setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
        return this;
    }


    public boolean isCheck() {
        return isCheck;
    }

    public SpeedDialItem setCheck(boolean check) {
        isCheck = check;
        return this;
    }
}

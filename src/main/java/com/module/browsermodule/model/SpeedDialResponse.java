/*
 * Gson target whose speeddial array fills the item list. The list starts empty, so a missing key
 * gives an empty list; setSpeedDials replaces the reference.
 */
package com.module.browsermodule.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SpeedDialResponse {
    @SerializedName("speeddial")
    private List<SpeedDialItem> speedDials = new ArrayList<>();

    public SpeedDialResponse() {
    }

    public List<SpeedDialItem> getSpeedDials() {
        return speedDials;
    }

    public void setSpeedDials(List<SpeedDialItem> speedDials) {
        this.speedDials = speedDials;
    }
}

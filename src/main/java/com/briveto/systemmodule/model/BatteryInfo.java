/*
 * Mutable holder for one battery reading. Level and scale are stored as raw values; percent and
 * status are set separately and are the only fields that can be read back.
 */
package com.briveto.systemmodule.model;

public class BatteryInfo {
    private int level;
    private int scale;
    private float percent;
    private String status;

    public void setPercent(float percent) {
        this.percent = percent;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public float getPercent() {
        return percent;
    }

    public String getStatus() {
        return status;
    }
}

/*
 * Holds an available and a total amount as whole longs, plus a display summary. The getters widen
 * the longs to float, so they never carry a fractional part.
 */
package com.briveto.systemmodule.model;

public class CapacityInfo {
    private long available;
    private long total;
    private String summary;

    public float getAvailable() {
        return available;
    }

    public float getTotal() {
        return total;
    }

    public String getSummary() {
        return summary;
    }

    public void setAvailable(long available) {
        this.available = available;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}

/*
 * Aggregates a scan outcome: total, threat, ignored and trusted counts, an AdController, and a
 * growing list of ScanItem entries. The counts are stored as given and are never derived from the
 * item list.
 */
package com.briveto.virusmodule.model;

import com.briveto.admodule.ad.AdController;

import java.util.ArrayList;
import java.util.List;

public class ScanSummary {
    private int totalCount;
    private int threatCount;
    private int ignoredCount;
    private int trustedCount;
    private AdController adConfig;
    private List<ScanItem> items = new ArrayList<>();

    public AdController getAdConfig() {
        return adConfig;
    }

    public void setAdConfig(AdController adConfig) {
        this.adConfig = adConfig;
    }

    public int getTrustedCount() {
        return trustedCount;
    }

    public void setTrustedCount(int trustedCount) {
        this.trustedCount = trustedCount;
    }

    public int getIgnoredCount() {
        return ignoredCount;
    }

    public void setIgnoredCount(int ignoredCount) {
        this.ignoredCount = ignoredCount;
    }

    public int getThreatCount() {
        return threatCount;
    }

    public void setThreatCount(int threatCount) {
        this.threatCount = threatCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Appends to the existing list, so calling this twice with the same items stores duplicates. A
     * null argument makes addAll throw NullPointerException.
     */
    public void addItems(List<ScanItem> items) {
        this.items.addAll(items);
    }
}

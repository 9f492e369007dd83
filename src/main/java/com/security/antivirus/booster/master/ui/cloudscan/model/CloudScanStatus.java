/*
 * Plain data holder that pairs an infected flag with a text label, both set and read through
 * simple accessors.
 */
package com.security.antivirus.booster.master.ui.cloudscan.model;

public class CloudScanStatus {
    private boolean infected;
    private String label;
    public boolean isInfected() {
        return infected;
    }

    public void setInfected(boolean infected) {
        this.infected = infected;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}

/*
 * Holds an integer type code for one entry in the cloud scan list.
 */
package com.security.antivirus.booster.master.ui.cloudscan.model;

public class CloudScanItem {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

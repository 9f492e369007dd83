/*
 * Result holder for a Wi-Fi query: the network name to display and whether a connection exists.
 */
package com.briveto.systemmodule.model;

public class WifiInfo2 {
    private String ssid;
    private boolean connected;

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public String getSsid() {
        return ssid;
    }
}

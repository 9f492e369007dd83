/*
 * Serializable holder of a connected flag and a network name, each set through its own setter.
 */
package com.module.wifi.safety;

import java.io.Serializable;

public class WifiInfo2 implements Serializable {

    private boolean isConnect;
    private String name;

    public boolean isConnected() {
        return isConnect;
    }

    public void setConnected(boolean connected) {
        this.isConnect = connected;
    }

    public void setName(String name) {
        this.name = name;
    }
}

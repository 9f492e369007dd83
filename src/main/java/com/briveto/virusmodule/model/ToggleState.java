/*
 * Holds a single enabled flag, which is false until it is set.
 */
package com.briveto.virusmodule.model;

public class ToggleState {
    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}

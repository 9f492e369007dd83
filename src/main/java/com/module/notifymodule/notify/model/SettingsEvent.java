/*
 * Exposes value and the handled flag through getters only; their defaults are null and false.
 */
package com.module.notifymodule.notify.model;

/**
 * Setting change sent through NotifySettings; the value is the package whose app entry and
 * messages are dropped.
 */
public class SettingsEvent {

    private String value;
    private boolean handled;

    public boolean isHandled() {
        return handled;
    }

    public String getValue() {
        return value;
    }
}

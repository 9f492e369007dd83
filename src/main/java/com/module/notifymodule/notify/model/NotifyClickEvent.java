/*
 * Immutable event carrying an action code, a message id, a package name, a list type and an
 * enabled flag, all fixed in the constructor. The refresh and on/off events that NotifyEventBus
 * builds pass id 0 and a null package, so only the action, list type and flag carry meaning there.
 */
package com.module.notifymodule.notify.model;

/**
 * Event sent through NotifyEventBus. Actions: 17 refresh a list, 18 the feature of a list was
 * turned on or off, 19 a message was clicked. List types: 1 click list, 2 group (safe) list.
 */
public class NotifyClickEvent {

    private final int action;
    private final int id;
    private final String packageName;
    private final int listType;
    private final boolean enabled;

    public NotifyClickEvent(int action, int id, String packageName, int listType, boolean enabled) {
        this.action = action;
        this.id = id;
        this.packageName = packageName;
        this.listType = listType;
        this.enabled = enabled;
    }

    public int getAction() {
        return action;
    }

    public int getId() {
        return id;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getListType() {
        return listType;
    }

    public boolean isEnabled() {
        return enabled;
    }
}

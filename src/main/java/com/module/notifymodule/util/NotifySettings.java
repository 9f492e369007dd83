/*
 * Holds one lazily created instance per process, made under the class lock so concurrent first
 * calls get the same object; the context argument is not used.
 */
package com.module.notifymodule.util;

import android.content.Context;

import java.util.Observable;

/**
 * Observable of setting changes (SettingsEvent) for the listener service.
 */
public class NotifySettings extends Observable {

    private static NotifySettings instance;

    public static synchronized NotifySettings getInstance(Context context) {
        if (instance == null) {
            instance = new NotifySettings();
        }
        return instance;
    }
}

/*
 * One process-wide Observable, created lazily under the class lock. post marks it changed before
 * notifying, because java.util.Observable's notifyObservers does nothing unless the changed flag
 * is set. Delivery is synchronous on the posting thread.
 */
package com.module.notifymodule.util;

import android.content.Context;

import com.module.notifymodule.notify.model.NotifyClickEvent;

import java.util.Observable;

/**
 * In-process bus between the listener service and the screens; observers get NotifyClickEvents.
 */
public class NotifyEventBus extends Observable {

    private static NotifyEventBus instance;

    public static synchronized NotifyEventBus getInstance(Context context) {
        if (instance == null) {
            instance = new NotifyEventBus();
        }
        return instance;
    }

    public void post(NotifyClickEvent event) {
        setChanged();
        notifyObservers(event);
    }

    /**
     * Asks for a refresh (action 17) of list type 1 (click) or 2 (group).
     */
    public static void postUpdate(Context context, int type) {
        // Uses id 0 and a null package, since a refresh names no single message.
        getInstance(context).post(new NotifyClickEvent(17, 0, null, type, false));
    }

    /**
     * Tells the service that the feature of list type 1 or 2 was turned on or off (action 18).
     */
    public static void postEnabled(Context context, int type, boolean enabled) {
        // Uses id 0 and a null package, like postUpdate; only type and enabled carry meaning.
        getInstance(context).post(new NotifyClickEvent(18, 0, null, type, enabled));
    }
}

package com.security.antivirus.booster.master.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.Observable;
import java.util.Observer;

/**
 * Notifies Observers when the system broadcasts that its dialogs should close and the broadcast
 * carries a reason extra. The receiver is registered on the application context when an observer
 * is added, and unregistered once none remain. Observers get no argument, so they cannot tell
 * which reason fired.
 */
public class SystemDialogManager extends Observable {

    private static SystemDialogManager instance;
    private Context appContext;
    private SystemDialogReceiver receiver = new SystemDialogReceiver();
    /**
     * Every getInstance call synchronizes on this lock, so only one instance is created.
     */
    private static final Object lock = new Object();

    private SystemDialogManager(Context context) {
        this.appContext = context.getApplicationContext();
    }

    class SystemDialogReceiver extends BroadcastReceiver {
        private final String reasonKey = "reason";
        private final String homeKeyValue = "homekey";
        private final String recentAppsValue = "recentapps";
        private boolean registered = false;

        public boolean isRegistered() {
            return this.registered;
        }

        /**
         * A null context does nothing and leaves the flag unchanged.
         */
        public void unregister(Context context) {
            if (context != null) {
                context.unregisterReceiver(this);
                registered = false;
            }
        }

        public void register(Context context) {
            if (context != null) {
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                context.registerReceiver(this, filter);
                registered = true;
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(reasonKey);
                // Any non-null reason triggers a notification; a broadcast without a reason is
                // ignored.
                if (reason != null) {
                    setChanged();
                    SystemDialogManager.this.notifyObservers();
                }
            }
        }

    }

    public static SystemDialogManager getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                instance = new SystemDialogManager(context);
            }
            return instance;
        }
    }

    @Override
    public void addObserver(Observer o) {
        super.addObserver(o);
        // The count is checked after adding, so it is at least one here; the flag keeps repeated
        // adds from registering twice.
        if (countObservers() > 0) {
            if (!receiver.isRegistered()) {
                receiver.register(appContext);
            }
        }
    }

    @Override
    public synchronized void deleteObserver(Observer o) {
        super.deleteObserver(o);
        // Unregisters once the last observer is removed.
        if (countObservers() == 0) {
            if (receiver.isRegistered()) {
                receiver.unregister(appContext);
            }
        }
    }
}

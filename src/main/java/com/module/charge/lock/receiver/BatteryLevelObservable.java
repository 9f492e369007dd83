/*
 * Publishes the battery charge as a whole percentage to java.util.Observer instances through one
 * shared instance per process. The battery-changed receiver is registered with the application
 * context when the first observer is added and unregistered when the last one is deleted, so
 * broadcasts arrive only while someone listens. Each broadcast marks the observable as changed and
 * pushes an Integer percent to every observer.
 */
package com.module.charge.lock.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.Observable;
import java.util.Observer;

/**
 * 电量变化广播的可观察对象,通知电量百分比
 * 只在有观察者的情况下注册该广播,减少回调
 */
public class BatteryLevelObservable extends Observable {
    private static final Object LOCK = new Object();
    /**
     * Created lazily under LOCK by getInstance; later calls return the same object and ignore
     * their context argument.
     */
    private static BatteryLevelObservable instance;

    private Context appContext;
    private BatteryReceiver receiver;

    private BatteryLevelObservable(Context context) {
        receiver = new BatteryReceiver();
        // The application context is kept instead of the caller's so the singleton holds no
        // Activity, and the same context is used for both register and unregister.
        appContext = context.getApplicationContext();
    }

    public static BatteryLevelObservable getInstance(Context context) {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new BatteryLevelObservable(context);
            }
            return instance;
        }
    }

    @Override
    public void addObserver(Observer observer) {
        super.addObserver(observer);
        if (countObservers() > 0 && !receiver.isRegistered()) {
            receiver.register(appContext);
        }
    }

    @Override
    public synchronized void deleteObserver(Observer observer) {
        super.deleteObserver(observer);
        if (countObservers() == 0 && receiver.isRegistered()) {
            receiver.unregister(appContext);
        }
    }

    class BatteryReceiver extends BroadcastReceiver {

        /**
         * Lets the outer class avoid registering twice or unregistering a receiver that is not
         * registered.
         */
        private boolean registered = false;

        public boolean isRegistered() {
            return registered;
        }

        public void unregister(Context context) {
            if (context != null) {
                context.unregisterReceiver(this);
                registered = false;
            }
        }

        public void register(Context context) {
            if (context != null) {
                final IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_BATTERY_CHANGED);
                // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the
                // current level at once.
                context.registerReceiver(this, filter);
                registered = true;
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                int level = intent.getIntExtra("level", 0);
                int scale = intent.getIntExtra("scale", 100);
                // Example: level 45 of scale 50 gives 4500 / 50 = 90; multiplying first keeps
                // integer division from truncating 45 / 50 to 0.
                int percent = (level * 100) / scale;
                // notifyObservers does nothing unless setChanged is called first.
                setChanged();
                notifyObservers(percent);
            }

        }
    }
}

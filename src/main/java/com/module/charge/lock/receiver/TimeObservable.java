/*
 * A single instance bound to the application context passes time-tick, time-set and
 * timezone-change broadcasts on to its java.util.Observable observers, calling update with a null
 * argument. addObserver registers the inner TimeReceiver when the first observer arrives, and
 * deleteObserver unregisters it when the last one leaves; the registered flag prevents registering
 * or unregistering twice.
 */
package com.module.charge.lock.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.Observable;
import java.util.Observer;

/**
 * 时间变化(每分钟)广播的可观察对象
 * 只在有观察者的情况下注册该广播
 */
public class TimeObservable extends Observable {
    private static final Object LOCK = new Object();
    private static TimeObservable instance;

    private Context appContext;
    private TimeReceiver receiver;

    private TimeObservable(Context context) {
        receiver = new TimeReceiver();
        // Only the application context is kept, so the receiver can outlive any screen that first
        // asked for the instance.
        appContext = context.getApplicationContext();
    }

    public static TimeObservable getInstance(Context context) {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new TimeObservable(context);
            }
            return instance;
        }
    }

    @Override
    public void addObserver(Observer observer) {
        super.addObserver(observer);
        // Observable ignores an observer that was already added, so a repeated add leaves the
        // count unchanged and does not register again.
        if (countObservers() > 0 && !receiver.isRegistered()) {
            receiver.register(appContext);
        }
    }

    @Override
    public synchronized void deleteObserver(Observer observer) {
        super.deleteObserver(observer);
        // Deleting an observer that was never added leaves the count as it was, so unregistering
        // happens only when the last real observer goes.
        if (countObservers() == 0 && receiver.isRegistered()) {
            receiver.unregister(appContext);
        }
    }

    class TimeReceiver extends BroadcastReceiver {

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
                filter.addAction(Intent.ACTION_TIME_TICK);
                filter.addAction(Intent.ACTION_TIME_CHANGED);
                filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
                context.registerReceiver(this, filter);
                registered = true;
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Observers rebuild the clock from the current time, so no value is passed on.
            setChanged();
            notifyObservers();
        }
    }
}

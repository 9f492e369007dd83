/*
 * Tells java.util.Observer instances whether external power is connected, through one shared
 * instance per process. The receiver for power-connected and power-disconnected broadcasts is
 * registered with the application context when the first observer is added and unregistered once
 * the last is deleted. Each broadcast is logged, then observers get Boolean true on connection and
 * false on disconnection; any other action is ignored. These broadcasts are not sticky, so
 * observers hear nothing until the plug state changes after registration.
 */
package com.module.charge.lock.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.briveto.base.Logger;

import java.util.Observable;
import java.util.Observer;

/**
 * 电源连接状态广播的可观察对象
 * 只在有观察者的情况下注册广播,没有观察者时注销
 */
public class PowerStateObservable extends Observable {
    private static final String TAG = "c";
    private Context appContext;
    private PowerReceiver receiver;

    private static PowerStateObservable instance;

    private static final Object LOCK = new Object();

    /**
     * Synchronizing on LOCK ensures that two threads calling at once create only one instance; the
     * first caller's context decides which application context is kept.
     */
    public static PowerStateObservable getInstance(Context context) {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new PowerStateObservable(context);
            }
            return instance;
        }
    }

    private PowerStateObservable(Context context) {
        receiver = new PowerReceiver();
        // The application context outlives any Activity, so the long-lived singleton does not hold
        // a screen, and it is reused for unregistering.
        appContext = context.getApplicationContext();
    }

    @Override
    public void addObserver(Observer observer) {
        super.addObserver(observer);
        // 后续有观察者在没有监听的情况下，才注册广播接收者，避免过多的广播对应用有耗电影响
        if (countObservers() > 0 && !receiver.isRegistered()) {
            receiver.register(appContext);
        }
    }


    @Override
    public synchronized void deleteObserver(Observer observer) {
        super.deleteObserver(observer);
        // 如果不存在观察者，则注销广播，最大节约资源
        if (countObservers() == 0 && receiver.isRegistered()) {
            receiver.unregister(appContext);
        }
    }

    class PowerReceiver extends BroadcastReceiver {

        /**
         * Guards against double registration and against unregistering a receiver that was never
         * added, which the outer add and delete checks rely on.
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
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
                intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
                // Both actions share one filter, so a single receiver handles plugging in and
                // unplugging.
                context.registerReceiver(this, intentFilter);
                registered = true;
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Logger.log(TAG, "receive power action ---" + action);
            // The two branches share setChanged because notifyObservers skips delivery unless the
            // changed flag is set.
            if (action.equals(Intent.ACTION_POWER_CONNECTED)) {
                // 充电
                setChanged();
                notifyObservers(true);
            } else if (action.equals(Intent.ACTION_POWER_DISCONNECTED)) {
                // 放电
                setChanged();
                notifyObservers(false);
            }
        }
    }
}

package com.security.antivirus.booster.master.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;

import com.module.wifi.ui.WifiSafeFragment;

import java.util.Observable;
import java.util.Observer;

/**
 * Tells Observers when Wi-Fi has finished turning on, passing the integer 3, but only while
 * WifiSafeFragment.sIsScanning is true. The Wi-Fi state receiver is registered on the application
 * context when the first observer is added and removed with the last one. A flag guards against
 * registering twice. Other Wi-Fi states are received and ignored.
 */
public class WifiChangeManager extends Observable{
    private static WifiChangeManager instance;
    private final String tag = WifiChangeManager.class.getSimpleName();
    private WiFiReceiver receiver = new WiFiReceiver();
    private Context appContext;

    private WifiChangeManager(Context context) {
        this.appContext = context.getApplicationContext();
    }

    public static WifiChangeManager getInstance(Context context) {
        if (instance == null) {
            synchronized (WifiChangeManager.class) {
                if (instance == null) {
                    instance = new WifiChangeManager(context);
                }
            }
        }
        return instance;
    }

    @Override
    public synchronized void addObserver(Observer o) {
        // Registers before the first observer is added, so state changes are received from then
        // on.
        if (countObservers() == 0) {
            if (!receiver.registered) {
                receiver.register();
            }
        }
        super.addObserver(o);
    }

    @Override
    public synchronized void deleteObserver(Observer o) {
        super.deleteObserver(o);
        if (countObservers() == 0) {
            if (receiver.registered) {
                receiver.unregister();
            }
        }
    }

    public class WiFiReceiver extends BroadcastReceiver {
        /**
         * Tracked because unregistering a receiver that is not registered throws.
         */
        boolean registered = false;

        public void register() {
            if (registered) {
                return;
            }
            // 注册
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
            appContext.registerReceiver(this, filter);
            registered = true;
        }

        public void unregister() {
            if (!registered) {
                return;
            }

            appContext.unregisterReceiver(this);
            registered = false;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // Broadcasts that arrive while no scan is running are dropped, not queued, so an
            // enable during that time is never reported.
            if (!WifiSafeFragment.sIsScanning) {
                return;
            }
            if (action != null && action.equals("android.net.wifi.WIFI_STATE_CHANGED")) {
                // A missing extra defaults to WIFI_STATE_UNKNOWN, which matches no case and sends
                // nothing.
                int wifiState = intent.getIntExtra("wifi_state",
                        WifiManager.WIFI_STATE_UNKNOWN);

                switch (wifiState) {

                    case WifiManager.WIFI_STATE_ENABLED:
                        // 开启wifi
                        setChanged();
                        // Observers receive the Integer 3 as the argument, and setChanged must
                        // come first or nothing is sent.
                        WifiChangeManager.this.notifyObservers(3);
                        break;

                    // DISABLED, DISABLING and ENABLING send no notification.
                    case WifiManager.WIFI_STATE_DISABLED:
                        // wifi未开启
                        break;

                    case WifiManager.WIFI_STATE_DISABLING:
                        // wifi正在关，noop
                        break;

                    case WifiManager.WIFI_STATE_ENABLING:
                        // wifi正在开启，noop
                        break;
                }
            }
        }
    }
}

/*
 * Listens for the battery-changed broadcast and reports each update to a single listener as an
 * IntTriple of temperature, status and charge percent. register stores the listener and registers
 * the receiver only while it is unregistered; unregister removes it, and register may be called
 * again afterwards.
 */
package com.briveto.comm.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.briveto.comm.config.IntTriple;

public class BatteryHelper {

    public static interface BatteryListener {
        void onBatteryChanged(IntTriple status);
    }

    private Context context;
    private BatteryReceiver receiver;
    private boolean registered = false;
    private BatteryListener listener;

    public BatteryHelper(Context context) {
        this.context = context;
        receiver = new BatteryReceiver();
    }

    public void register(BatteryListener listener) {
        this.listener = listener;
        // A repeat register call only replaces the listener, so the receiver is never registered
        // twice.
        if (!registered) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            context.registerReceiver(receiver, filter);
            registered = true;
        }
    }

    public void unregister() {
        if (registered && receiver != null) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
    }

    /**
     * 电量变化广播接收器
     */
    public class BatteryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int rawLevel = intent.getExtras().getInt("level");
            int scale = intent.getExtras().getInt("scale");
            // In tenths of a degree Celsius, per BatteryManager; 0 if the extra is absent.
            int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS,
                    BatteryManager.BATTERY_STATUS_UNKNOWN);
            // Integer scaling to 0..100, e.g. level 45 of scale 50 gives 90; a scale of 0 throws
            // ArithmeticException.
            int percent = rawLevel * 100 / scale;
            if (listener != null) {
                // Order is temperature, status, percent.
                listener.onBatteryChanged(new IntTriple(temperature, status, percent));
            }
        }
    }
}

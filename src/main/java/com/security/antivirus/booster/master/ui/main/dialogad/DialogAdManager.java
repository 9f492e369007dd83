/*
 * Registers one runtime receiver for unlock, home-key and Bluetooth broadcasts, and maps each
 * broadcast to a prompt type for DialogAdHelper.showPrompt. start and stop are guarded by a flag,
 * so they pair up safely however often they are called.
 */
package com.security.antivirus.booster.master.ui.main.dialogad;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Prompts on device events once the ad SDK config is loaded: the home key (type 1) and unlocking
 * (type 2) show a random feature, Bluetooth turning on shows the Bluetooth prompt (type 6).
 */
public class DialogAdManager {
    private final Context context;
    private boolean registered = false;

    /**
     * The context passed to onReceive shadows the field; it is the one used for the prompt.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_USER_PRESENT.equals(action)) {
                DialogAdHelper.showPrompt(context, 2);
            } else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)
                    && "homekey".equals(intent.getStringExtra("reason"))) {
                DialogAdHelper.showPrompt(context, 1);
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)
                    && intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1) == BluetoothAdapter.STATE_ON) {
                DialogAdHelper.showPrompt(context, 6);
            }
        }
    };

    public DialogAdManager(Context context) {
        this.context = context;
    }

    /**
     * Repeated calls (the SDK config broadcast may arrive more than once) register only once.
     */
    public void start() {
        if (!registered) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_USER_PRESENT);
            filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            context.registerReceiver(receiver, filter);
            registered = true;
        }
    }

    public void stop() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so the
        // flag guards this call.
        if (registered) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
    }
}

/*
 * Turns two system screen broadcasts into calls on one listener: screen off calls onChargeDismiss
 * and an unlock (user present) calls onUserPresent. setListener both replaces the listener and, on
 * its first call, registers the receiver, so events are only heard once a listener has been set.
 * unregister must be called to stop listening, and the registered flag keeps repeated calls from
 * registering or unregistering twice.
 */
package com.briveto.comm.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Screen events for one listener: screen off closes the charge screen, unlocking reports the user
 * present.
 */
public class ScreenHelper {

    private Context context;

    private ScreenReceiver receiver;

    private ScreenListener listener;

    private boolean registered = false;

    public ScreenHelper(Context context) {
        this.context = context;
        receiver = new ScreenReceiver();
    }

    public void setListener(ScreenListener listener) {
        this.listener = listener;
        // Only the first call registers; later calls just swap the listener that the already
        // registered receiver reads on each event.
        if (!registered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_USER_PRESENT);
            context.registerReceiver(receiver, filter);
            registered = true;
        }
    }

    public void unregister() {
        if (registered) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
    }

    public interface ScreenListener {
        void onChargeDismiss();

        void onUserPresent();
    }

    private class ScreenReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Events that arrive while the listener is null are dropped.
            if (listener == null) return;
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                listener.onChargeDismiss();
            } else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
                listener.onUserPresent();
            }
        }
    }
}

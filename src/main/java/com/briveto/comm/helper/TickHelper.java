/*
 * Registers one receiver for ACTION_TIME_TICK on the first setListener call and forwards each tick
 * to the current listener. Repeat setListener calls only swap the listener. release clears the
 * listener and unregisters, and the registered flag lets it be called twice without a second
 * unregisterReceiver.
 */
package com.briveto.comm.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Calls one listener on every clock tick (once a minute) until release.
 */
public class TickHelper {

    private Context context;

    private TickReceiver receiver;

    private OnTickListener listener;

    private boolean registered = false;

    public TickHelper(Context context) {
        this.context = context;
        receiver = new TickReceiver();
    }

    public void setListener(OnTickListener listener) {
        this.listener = listener;
        if (!registered) {
            // ACTION_TIME_TICK is delivered only to receivers registered in code, never to ones
            // declared in the manifest.
            context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_TIME_TICK));
            registered = true;
        }
    }

    public void release() {
        this.listener = null;
        if (registered) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
    }

    public interface OnTickListener {
        void onTick();
    }

    private class TickReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The listener check drops a tick that arrives after release has cleared it.
            if (Intent.ACTION_TIME_TICK.equals(intent.getAction()) && listener != null) {
                listener.onTick();
            }
        }
    }
}

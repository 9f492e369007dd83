/*
 * Wraps one BroadcastReceiver for ACTION_CLOSE_SYSTEM_DIALOGS and forwards the home-key case to
 * the current listener. register stores the listener but registers the receiver only the first
 * time, so calling it again just swaps the listener. unregister clears the listener and
 * unregisters. The registered flag keeps a second unregister from reaching unregisterReceiver,
 * which throws IllegalArgumentException for a receiver not registered.
 */
package com.briveto.comm.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells one listener when the home key is pressed (the system closes its dialogs with reason
 * "homekey").
 */
public class HomeHelper {

    private static final String REASON_KEY = "reason";
    private static final String REASON_HOME_KEY = "homekey";

    /**
     * The same context must register and unregister the receiver, so it is kept for both.
     */
    private Context context;

    private HomeReceiver receiver;

    private HomeListener listener;

    private boolean registered = false;

    public HomeHelper(Context context) {
        this.context = context;
        receiver = new HomeReceiver();
    }

    public void register(HomeListener listener) {
        this.listener = listener;
        if (!registered) {
            context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
            registered = true;
        }
    }

    public void unregister() {
        this.listener = null;
        if (registered) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
    }

    public interface HomeListener {
        void onHomePressed();
    }

    private class HomeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The action, the reason extra and a non-null listener must all match. Other reasons
            // for closing system dialogs, and broadcasts arriving after unregister has cleared the
            // listener, are ignored.
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())
                    && REASON_HOME_KEY.equals(intent.getStringExtra(REASON_KEY)) && listener != null) {
                listener.onHomePressed();
            }
        }
    }
}

/*
 * Lets one part of the app close another through a broadcast. sendDismissBroadcast sends an intent
 * carrying dismissAction, and the receiver of each registered helper calls that helper's current
 * listener. register can be called repeatedly to swap the listener while the receiver is
 * registered only once. unregister clears the listener and removes the receiver.
 */
package com.briveto.admodule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Wraps one receiver for the close broadcast. dismissAction must be set by AdSdk.initialize
 * before register or sendDismissBroadcast, because both read it at call time.
 */
public class DismissHelper {

    public static String dismissAction = "";
    private Context context;
    private DismissReceiver receiver;
    private DismissListener listener;
    private boolean registered = false;

    public DismissHelper(Context cxt) {
        context = cxt;
        receiver = new DismissReceiver();
    }

    public class DismissReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                // The action is compared with dismissAction as it is at delivery time, which is
                // read again on every broadcast.
                if (dismissAction.equals(action)) {
                    if (listener != null) listener.onDismiss();
                }
            }
        }
    }

    public void register(DismissListener listener) {
        this.listener = listener;
        if (!registered) {
            // The filter captures dismissAction as it is now. Changing the value later does not
            // re-register the receiver.
            IntentFilter filter = new IntentFilter(dismissAction);
            context.registerReceiver(receiver, filter);
            registered = true;
        }
    }


    public void unregister() {
        listener = null;
        // The registered flag keeps a second unregister call away from Context.unregisterReceiver,
        // which throws IllegalArgumentException for a receiver that is not registered.
        if (registered && null != receiver) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
    }

    /**
     * 发送关闭广播
     */
    public static void sendDismissBroadcast(Context context) {
        Intent intent = new Intent();
        intent.setAction(dismissAction);
        context.sendBroadcast(intent);
    }


    public interface DismissListener {
        void onDismiss();
    }
}

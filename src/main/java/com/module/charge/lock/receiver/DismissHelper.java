/*
 * Lets one part of the app ask the charge locker screen to close. sendDismissBroadcast fires a
 * fixed action, and a DismissHelper registered with a listener forwards that action to onDismiss.
 * register may be called again to change the listener while adding the receiver once; unregister
 * clears the listener and then removes the receiver.
 */
package com.module.charge.lock.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class DismissHelper {

    public static final String CHARGE_LOCKER_DISMISS_ACTION = "charge_screen_locker_dismiss_action";

    private Context context;

    private DismissReceiver receiver;

    private DismissListener listener;

    private boolean registered = false;

    public DismissHelper(Context context) {
        this.context = context;
        receiver = new DismissReceiver();
    }

    public void register(DismissListener listener) {
        this.listener = listener;
        if (!registered) {
            IntentFilter intentFilter = new IntentFilter(CHARGE_LOCKER_DISMISS_ACTION);
            context.registerReceiver(receiver, intentFilter);
            registered = true;
        }
    }

    public void unregister() {
        // Clearing the listener first means onReceive's null check stops onDismiss even when the
        // receiver was never registered.
        this.listener = null;
        if (registered && receiver != null) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
    }

    /**
     * The intent names only the action, with no package or component set, so any receiver
     * registered for this string gets it.
     */
    public static void sendDismissBroadcast(Context context) {
        Intent intent = new Intent();
        intent.setAction(CHARGE_LOCKER_DISMISS_ACTION);
        context.sendBroadcast(intent);
    }


    public interface DismissListener {
        void onDismiss();
    }


    public class DismissReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (null == intent) return;
            String action = intent.getAction();
            if (CHARGE_LOCKER_DISMISS_ACTION.equals(action) && listener != null) {
                listener.onDismiss();
            }
        }
    }
}

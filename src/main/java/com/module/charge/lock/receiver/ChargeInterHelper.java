/*
 * Relays a broadcast whose action is the app package name plus ".charge_inter_action" to one
 * ChargeInterListener. register stores the listener and adds the receiver only on its first call,
 * so later calls just swap the listener. unregister removes the receiver but keeps the listener
 * reference.
 */
package com.module.charge.lock.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

public class ChargeInterHelper {

    private Context context;

    private InterActionReceiver receiver;

    private ChargeInterListener listener;

    private boolean registered = false;

    public ChargeInterHelper(Context context) {
        this.context = context;
        receiver = new InterActionReceiver();
    }

    /**
     * Each call replaces the previous listener, while the registered flag keeps the receiver from
     * being added twice.
     */
    public void register(ChargeInterListener listener) {
        this.listener = listener;
        if (!registered) {
            final IntentFilter filter = new IntentFilter();
            filter.addAction(context.getPackageName() + ".charge_inter_action");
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

    public interface ChargeInterListener {
        void onChargeInter();
    }

    private class InterActionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (null == intent) return;
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            // Rebuilds the same package-scoped action used in register, from the helper's own
            // context rather than the one passed to onReceive.
            if (action.equals(ChargeInterHelper.this.context.getPackageName() + ".charge_inter_action")) {
                if (listener != null) {
                    listener.onChargeInter();
                }
            }

        }
    }
}

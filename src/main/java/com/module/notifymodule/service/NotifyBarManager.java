/*
 * Broadcast receiver that opens NotifyManagerActivity when it receives its own CONTENT action; it
 * ignores any other action.
 */
package com.module.notifymodule.service;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.module.notifymodule.ui.manager.NotifyManagerActivity;

public class NotifyBarManager extends BroadcastReceiver {

    private static final String CLASS_NAME = NotifyBarManager.class.getName();

    /**
     * The action is the receiver's full class name plus ".CONTENT", so it cannot clash with other
     * receivers' actions.
     */
    private static final String ACTION_CONTENT = CLASS_NAME + ".CONTENT";

    private Class targetActivity = NotifyManagerActivity.class;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (ACTION_CONTENT.equals(action)) {
            Intent startIntent = new Intent(context, targetActivity);
            // A receiver's context is normally not an Activity, and starting an activity from such
            // a context needs FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(startIntent);
        }
    }

}

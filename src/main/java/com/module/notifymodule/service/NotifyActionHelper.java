/*
 * Keeps the content intents of captured notifications in one static map keyed by message key, so a
 * tap in the app's own list can run the original notification's action. storePendingIntent fills
 * the map when a notification is captured. onNotificationClicked uses a stored intent once, or
 * falls back to launching the posting package.
 */
package com.module.notifymodule.service;

import android.app.PendingIntent;
import android.content.Context;
import android.util.SparseArray;

import com.module.notifymodule.util.NotificationAccessUtils;

public class NotifyActionHelper {
    // Content intents of the intercepted notifications, keyed by message key
    private static SparseArray<PendingIntent> sPendingIntents = new SparseArray<>();

    public static boolean isNotificationEnabled(Context context) {
        return NotificationAccessUtils.isNotificationAccessEnabled(context);
    }

    /**
     * Delegates to NotificationAccessUtils only when isNotificationEnabled returns false; while
     * access is enabled the call does nothing.
     */
    public static void cancelNotification(Context context, int id) {
        if (!isNotificationEnabled(context)) {
            NotificationAccessUtils.cancelNotification(context, id);
        }
    }

    public static void onNotificationClicked(Context context, int id, String pkg) {
        // A stored intent is sent and then removed, so a second tap on the same key launches pkg
        // instead.
        PendingIntent pendingIntent = sPendingIntents.get(id);
        if (pendingIntent != null) {
            NotificationAccessUtils.sendPendingIntent(pendingIntent);
            sPendingIntents.remove(id);
        } else {
            NotificationAccessUtils.launchApp(context, pkg);
        }
    }

    public static void storePendingIntent(int id, PendingIntent pi) {
        sPendingIntents.append(id, pi);
    }

}

/*
 * Base for a broadcast receiver that owns one notification tied to a Service; subclasses build the
 * Notification and supply its id and the Service. createChannel registers a channel whose id is
 * the notification id, showNotification posts under that id, and cancelNotification removes it,
 * unregisters this receiver and takes the service out of the foreground. The shown flag gates
 * cancelling.
 */
package com.module.notifymodule.utilsother;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

public abstract class BaseNotification extends BroadcastReceiver {

    protected boolean shown = false;

    protected final NotificationManager notificationManager;
    protected final NotificationManagerCompat compatManager;

    public BaseNotification(Service service) {
        notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        compatManager = NotificationManagerCompat.from(service);
    }

    public void createChannel(String channelName) {
        // From O on, the channel id is the notification id as text, with low importance, no badge
        // and no sound; before O nothing is done.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(String.valueOf(getNotificationId()), channelName, NotificationManager.IMPORTANCE_LOW);
            mChannel.setShowBadge(false);
            mChannel.setSound(null, null);
            notificationManager.createNotificationChannel(mChannel);
        }
    }

    protected void showNotification() {
        Notification notification = buildNotification();
        // A null build posts nothing, and a RuntimeException from notify is caught and dropped.
        if (notification != null) {
            try {
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    notificationManager.notify(getNotificationId(), notification);
                } else {
                    compatManager.notify(getNotificationId(), notification);
                }
            } catch (RuntimeException e) {
            }
        }
    }

    public void cancelNotification() {
        // Runs only while shown is true and resets it first, so a second call does nothing. An
        // IllegalArgumentException from cancelling or unregistering skips the rest of the try
        // block, but stopForeground still runs.
        if (shown) {
            shown = false;
            try {
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    notificationManager.cancel(getNotificationId());
                } else {
                    compatManager.cancel(getNotificationId());
                }
                getService().unregisterReceiver(this);
            } catch (IllegalArgumentException e) {
            }
            getService().stopForeground(true);
        }
    }

    public abstract Notification buildNotification();

    public abstract int getNotificationId();

    public abstract Service getService();
}

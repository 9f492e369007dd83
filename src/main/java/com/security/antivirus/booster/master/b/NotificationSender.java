/*
 * Turns a NotifyContent into a posted notification. Callers chain withData and then notify or
 * notifyCurrent. The data must be set first, because the fill methods and the content intent read
 * it while the notification is built. Building wires the content's layouts, intents and flags into
 * a NotificationCompat builder whose channel id is the type id as text.
 */
package com.security.antivirus.booster.master.b;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.security.antivirus.booster.master.Application;

public class NotificationSender
{
    private NotificationManager systemManager;
    private NotificationManagerCompat compatManager;
    private NotifyContent content;

    NotificationSender(NotifyContent content)
    {
        this.content = content;
        // Both managers come from the content's context, so the content has to be non-null when
        // the sender is made.
        systemManager = (NotificationManager) (this.content.getContext().getSystemService(Context.NOTIFICATION_SERVICE));
        compatManager = NotificationManagerCompat.from(this.content.getContext());
    }

    public static int getOrientation(Context ctx)
    {
        return ctx.getResources().getConfiguration().orientation;
    }

    private Notification buildNotification(int notifyId)
    {
        // Set before getContentIntent runs, so subclasses use this id as the PendingIntent request
        // code.
        content.setNotifyId(notifyId);
        RemoteViews smallView = new RemoteViews(content.getContext().getPackageName(), content.getSmallLayout());
        content.fillSmallView(smallView);

        RemoteViews bigView = new RemoteViews(content.getContext().getPackageName(), content.getBigLayout());
        content.fillBigView(bigView);

        PendingIntent intent = content.getContentIntent();
        PendingIntent deleteIntent = content.getDeleteIntent();

        Context context = content.getContext();

        boolean isOngoing = content.isOngoing();
        int smallIcon = content.getSmallIcon();
        boolean isAutoCancel = content.isAutoCancel();
        boolean isShowWhen = content.isShowWhen();
        boolean usePriority = content.usesPriority();
        int priority = content.getPriority();
        int defaults = content.getDefaults();

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, String.valueOf(content.getTypeId()))
                .setSmallIcon(smallIcon)
                .setContentIntent(intent)
                .setCustomBigContentView(bigView)
                .setCustomContentView(smallView)
                .setAutoCancel(isAutoCancel)
                .setOngoing(isOngoing)
                .setShowWhen(isShowWhen);

        // Priority and defaults are applied together, and only when the content opts in.
        if (usePriority)
        {
            builder.setPriority(priority).setDefaults(defaults);
        }

        if (deleteIntent != null)
        {
            builder.setDeleteIntent(deleteIntent);
        }
        return builder.build();
    }

    public void notifyCurrent()
    {
        notify(content.getTypeId());
    }

    public void notify(int notifyId)
    {
        // In landscape the call returns without posting, so the notification is dropped, not
        // deferred.
        if (Configuration.ORIENTATION_LANDSCAPE == getOrientation(Application.getAppContext()))
        {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            if (systemManager != null)
            {
                // The channel id matches the builder's channel id, for example "100001" for the
                // danger notice. Creating an existing channel again does not duplicate it.
                NotificationChannel channel = new NotificationChannel(String.valueOf(content.getTypeId()),
                        "Channel human readable title",
                        NotificationManager.IMPORTANCE_DEFAULT);

                systemManager.createNotificationChannel(channel);
                // On this branch the notifyId argument is not used and the type id is the
                // notification id, so a new notice of the same type replaces the one shown.
                systemManager.notify(content.getTypeId(), buildNotification(content.getTypeId()));
            }
        } else
        {
            compatManager.notify(notifyId, buildNotification(content.getTypeId()));
        }
    }

    public NotificationSender withData(Object data)
    {
        content.setData(data);
        return this;
    }
}

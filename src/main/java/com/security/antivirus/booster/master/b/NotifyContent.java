/*
 * Defines what NotificationSender reads from a notification type: its type id, two layouts and how
 * to fill them, tap and delete intents, display flags, priority, defaults and context. It also has
 * setters for the id and the data payload.
 */
package com.security.antivirus.booster.master.b;

import android.app.PendingIntent;
import android.content.Context;
import android.widget.RemoteViews;

interface NotifyContent
{
    int getTypeId();

    int getSmallLayout();
    int getBigLayout();

    void fillSmallView(RemoteViews v);
    void fillBigView(RemoteViews v);

    PendingIntent getContentIntent();

    PendingIntent getDeleteIntent();

    int getSmallIcon();

    int getDefaults();

    boolean isAutoCancel();

    boolean isOngoing();

    boolean isShowWhen();

    boolean usesPriority();

    int getPriority();

    void setNotifyId(int notifyId);

    void setData(Object data);

    Context getContext();
}

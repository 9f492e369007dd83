/*
 * Contract NotificationHelper reads to build a notification: setId is called first, then
 * fillContent fills the layout's RemoteViews, then the getters give the intents, icon and flags.
 */
package com.module.notifymodule.utilsother;

import android.app.PendingIntent;
import android.content.Context;
import android.widget.RemoteViews;

interface NotifyConfig {

    int getId();

    Context getContext();

    void setId(int id);

    void setData(Object data);

    int getLayoutId();

    void fillContent(RemoteViews remoteViews);

    PendingIntent getContentIntent();

    PendingIntent getDeleteIntent();

    int getIconRes();

    int getDefaults();

    int getPriority();

    boolean isAutoCancel();

    boolean isOngoing();

    boolean showWhen();

    boolean isHighPriority();

}

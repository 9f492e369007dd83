/*
 * Turns a NotifyConfig into a posted or cancelled notification. The config supplies context,
 * layout, content, intents and flags; buildNotification asks for them in a set order, and
 * postNotification hands the result to the platform manager from O on, or to
 * NotificationManagerCompat before that. setData passes a payload to the config and returns this
 * for chaining, so it runs before postNotification.
 */
package com.module.notifymodule.utilsother;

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

import com.briveto.basemodule.app.ApplicationHolder;

/**
 * 通知帮助类，用来完成发送通知栏消息，取消消息等操作，并对上层屏蔽系统API版本差异。
 */
public class NotificationHelper {

    private NotifyConfig config;
    private NotificationManager notificationManager;
    private NotificationManagerCompat compatManager;

    NotificationHelper(NotifyConfig config) {
        this.config = config;

        // Both managers come from the config's context, so config must be non-null here.
        this.notificationManager = (NotificationManager) this.config.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        this.compatManager = NotificationManagerCompat.from(this.config.getContext());
    }

    public NotificationHelper setData(Object data) {
        config.setData(data);
        return this;
    }

    private Notification buildNotification(int id) {// 创建通知栏样式和行为
        // setId must come before fillContent and getContentIntent, which may read the id; the
        // RemoteViews is filled in place and then set as the custom content.
        config.setId(id);
        RemoteViews view = new RemoteViews(config.getContext().getPackageName(), config.getLayoutId());// 加载布局
        config.fillContent(view);

        PendingIntent contentIntent = config.getContentIntent();
        PendingIntent deleteIntent = config.getDeleteIntent();
        Context mContext = config.getContext();
        boolean isOngoing = config.isOngoing();
        int smallIcon = config.getIconRes();
        boolean isAutoCancel = config.isAutoCancel();
        boolean isShowWhen = config.showWhen();
        boolean isHighPriority = config.isHighPriority();
        int priority = config.getPriority();
        int defaults = config.getDefaults();


        // 创建通知
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, String.valueOf(config.getId()));

        // The channel id is the config's getId as text, the same string postNotification uses for
        // the channel it creates, for example 900007 for TimeNotifyConfig.
        builder.setSmallIcon(smallIcon)
                .setContentIntent(contentIntent)
                .setContent(view)
                .setAutoCancel(isAutoCancel)
                .setOngoing(isOngoing)
                .setSound(null)
                .setShowWhen(isShowWhen);


        // Priority and defaults are applied only for high-priority configs; the others keep the
        // builder's default priority and no defaults.
        if (isHighPriority) {
            builder.setPriority(priority)
                    .setDefaults(defaults);
        }
        if (null != deleteIntent) {
            builder.setDeleteIntent(deleteIntent);
        }
        return builder.build();
    }


    /**
     * 获取当前屏幕方向
     */
    public static int getOrientation(Context context) {
        // Yields Configuration.ORIENTATION_PORTRAIT, ORIENTATION_LANDSCAPE or
        // ORIENTATION_UNDEFINED from the context's current resources.
        Configuration mConfiguration = context.getResources().getConfiguration();
        int ori = mConfiguration.orientation;
        return ori;
    }

    /**
     * 发送通知到系统通知栏
     */
    public void postNotification(int id) {
        // Nothing is posted in landscape. From O on, the channel is created before every post with
        // default importance and no sound. The post uses the id argument on every version.
        if (Configuration.ORIENTATION_LANDSCAPE == getOrientation(ApplicationHolder.INSTANCE.getApplication())) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationManager != null) {
                NotificationChannel mNotificationChannel = new NotificationChannel(
                        String.valueOf(config.getId()), "Channel Id:" + String.valueOf(config.getId()),
                        NotificationManager.IMPORTANCE_DEFAULT);
                mNotificationChannel.setSound(null, null);
                notificationManager.createNotificationChannel(mNotificationChannel);
                // The notification is built with config.getId(), not the id argument, so the
                // channel, content and request code follow the config while id only names the
                // posted entry.
                notificationManager.notify(id, buildNotification(config.getId()));
            }
        } else {
            compatManager.notify(id, buildNotification(config.getId()));
        }
    }

    /**
     * 取消指定通知
     */
    public void cancelNotification(int id) {
        // Cancels by the given id on every version, the id it was posted under.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationManager != null) {
                notificationManager.cancel(id);
            }
        } else {
            compatManager.cancel(id);
        }
    }
}

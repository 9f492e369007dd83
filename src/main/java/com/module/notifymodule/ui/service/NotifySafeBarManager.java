/*
 * Maintains a second ongoing foreground notification, with id 456, whose custom view shows the
 * service's group count and whose tap sends an in-app broadcast. Its structure follows
 * NotifyBarManager: the constructor builds the content PendingIntent and cancels existing
 * notifications, and the first refresh registers this object for both of its actions and calls
 * startForeground, while later refreshes use showNotification. Both the content action and the
 * single-content action lead to NotificationService.scanActiveNotifications, so the service passed
 * in must be a NotificationService when a broadcast arrives.
 */
package com.module.notifymodule.ui.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.RemoteException;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.module.notifymodule.R;
import com.module.notifymodule.service.NotifyService;
import com.module.notifymodule.utilsother.BaseNotification;

import java.util.List;

public class NotifySafeBarManager extends BaseNotification {

    private final NotifyService service;
    private final static String CLASS_NAME = "com.module.notifymodule.ui.service.NotifySafeBarManager";
    private final static String ACTION_CONTENT = CLASS_NAME + ".CONTENT";
    /**
     * getSingleContentIntent returns an Intent carrying this action with no package set; the
     * receiver registered in showFirstNotification accepts it.
     */
    private final static String ACTION_SINGLE_CONTENT = CLASS_NAME + ".SINGLE_CONTENT";
    private final PendingIntent contentIntent;
    private PackageManager packageManager;

    public NotifySafeBarManager(NotifyService service) throws RemoteException {
        super(service);
        this.service = service;
        this.packageManager = service.getPackageManager();
        String packageName = this.service.getPackageName();
        Intent contentInt = new Intent(ACTION_CONTENT).setPackage(packageName);
        // Same request code 130 as NotifyBarManager, but the action differs, so the two
        // PendingIntents do not match and do not cancel each other.
        contentIntent = PendingIntent.getBroadcast(this.service, 130, contentInt, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        try {
            compatManager.cancelAll();
            if (notificationManager != null) {
                notificationManager.cancelAll();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    public static Intent getSingleContentIntent() {
        return new Intent(ACTION_SINGLE_CONTENT);
    }

    public void refresh() {
        // Follows the same first-time versus later-refresh split as NotifyBarManager.refresh,
        // keyed on the inherited shown flag.
        createChannel("NotifySafeBarManager");
        if (!shown) {
            showFirstNotification();
        } else {
            showNotification();
        }
    }

    // First display: registers the receiver and starts the service in the foreground
    private void showFirstNotification() {

        Notification notification = buildNotification();
        if (notification != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ACTION_CONTENT);
            // Both actions go to the same receiver, so both the bar tap and the single-content
            // intent reach onReceive.
            filter.addAction(ACTION_SINGLE_CONTENT);
            // From Android 14 a receiver of the app's own broadcasts must say it is not exported.
            if (Build.VERSION.SDK_INT >= 33) {
                service.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                service.registerReceiver(this, filter);
            }
            // 456 differs from the other bar's 455, so the two bars are separate notifications.
            service.startForeground(456, notification);
            shown = true;
        }
    }

    @Override
    public Service getService() {
        return service;
    }

    @Override
    public Notification buildNotification() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(service,
                String.valueOf(getNotificationId()));
        // Icons and count shown on the remote view
        RemoteViews view = new RemoteViews(service.getPackageName(), R.layout.safe_message_bar);
        for (int i = 0; i < 8; i++) {
            setIconAt(view, i, "");
        }
        List<String> groupPackages = service.getGroupPackages();
        for (int i = 0; i < groupPackages.size(); i++) {
            setIconAt(view, i, groupPackages.get(i));
        }

        // Shows the service's group count at build time.
        view.setTextViewText(R.id.safe_message_bar_num_tv, String.valueOf(service.getGroupCount()));

        // The builder of the notification
        builder.setSmallIcon(R.mipmap.notify_statusbar_icon)
                .setContent(view)
                .setContentIntent(contentIntent)
                .setAutoCancel(false)
                .setOngoing(true)
                .setShowWhen(false);
        return builder.build();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The cast throws ClassCastException if the service is any other NotifyService; both
        // actions trigger the same scan.
        if (ACTION_CONTENT.equals(action)) {
            ((NotificationService)service).scanActiveNotifications();
        } else if (ACTION_SINGLE_CONTENT.equals(action)) {
            ((NotificationService)service).scanActiveNotifications();
        }
    }

    // Icons are not shown on this bar
    private void setIconAt(RemoteViews view, int idx, String pkgName) {
    }

    @Override
    public int getNotificationId() {
        // Used as the foreground id and, as a string, as the channel id for this bar.
        return 456;
    }
}

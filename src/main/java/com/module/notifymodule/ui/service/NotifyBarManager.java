/*
 * Builds and maintains an ongoing foreground notification whose custom view shows up to eight app
 * icons from the service's click packages, a click count and a settings button. The constructor
 * makes a settings PendingIntent and an in-app content broadcast, then cancels the app's existing
 * notifications. The first refresh registers this object as the receiver for that broadcast and
 * starts the service in the foreground with id 455; later refreshes go through the inherited
 * showNotification. A tap on the notification body arrives in onReceive, which opens the message
 * manager screen.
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
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.module.notifymodule.R;
import com.module.notifymodule.service.NotifyService;
import com.module.notifymodule.ui.manager.NotifyManagerActivity;
import com.module.notifymodule.ui.setting.NotifySettingActivity;
import com.module.notifymodule.util.AppInfoUtils;
import com.security.antivirus.booster.master.c.DrawableUtil;
import com.module.notifymodule.utilsother.BaseNotification;
import com.briveto.basemodule.app.ApplicationHolder;

import java.util.List;

public class NotifyBarManager extends BaseNotification {

    private final NotifyService service;
    /**
     * Used only as a prefix so that the content action string is unique to this manager.
     */
    private final static String CLASS_NAME = "com.module.notifymodule.ui.service.NotifyBarManager";
    private final static String ACTION_CONTENT = CLASS_NAME + ".CONTENT";
    private final PendingIntent contentIntent;
    private final PendingIntent settingsIntent;
    private PackageManager packageManager;

    public NotifyBarManager(NotifyService service) throws RemoteException {
        super(service);
        this.service = service;
        this.packageManager = service.getPackageManager();
        String packageName = this.service.getPackageName();
        Intent settingsInt = new Intent(service, NotifySettingActivity.class);
        settingsInt.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 130 with FLAG_CANCEL_CURRENT replaces any matching PendingIntent from an
        // earlier instance; FLAG_IMMUTABLE keeps the intent from being filled in by the sender.
        settingsIntent = PendingIntent
                .getActivity(this.service, 130, settingsInt, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // setPackage limits the broadcast to this app. Nothing handles it until showFirstNotification
        // registers the receiver.
        Intent contentInt = new Intent(ACTION_CONTENT).setPackage(packageName);
        contentIntent = PendingIntent.getBroadcast(this.service, 130, contentInt, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        try {
            // Clears every notification this app currently shows before the bar is first posted; a
            // NullPointerException or SecurityException is printed and construction goes on.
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

    public void refresh() {
        // The channel is passed this name each time, while the builder uses the channel id "455"
        // from getNotificationId.
        createChannel("NotifyBarManager");
        // shown is set only after a first display succeeds, so the receiver is registered and
        // startForeground called just once per instance.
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
            // From Android 14 a receiver of the app's own broadcasts must say it is not exported.
            if (Build.VERSION.SDK_INT >= 33) {
                service.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                service.registerReceiver(this, filter);
            }
            // The foreground id 455 is the same value getNotificationId returns.
            service.startForeground(455, notification);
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
        RemoteViews view = new RemoteViews(service.getPackageName(), R.layout.notify_message_bar);
        // Every slot is hidden first, so slots without a package end up GONE whatever the layout's
        // default is. Example: three packages show slots 0 to 2 and hide 3 to 7; packages past the
        // eighth fall to the default branch and are not shown.
        for (int i = 0; i < 8; i++) {
            setIconAt(view, i, "");
        }
        List<String> clickPackages = service.getClickPackages();
        for (int i = 0; i < clickPackages.size(); i++) {
            setIconAt(view, i, clickPackages.get(i));
        }

        // The count comes from the service at build time, so it is current only as of the last
        // refresh.
        view.setTextViewText(R.id.notify_message_bar_num_tv, String.valueOf(service.getClickCount()));
        // Only the edit image opens settings; the rest of the bar sends the content broadcast.
        view.setOnClickPendingIntent(R.id.notify_message_bar_edit_img, settingsIntent);

        // The builder of the notification
        builder.setSmallIcon(R.mipmap.notify_statusbar_icon)
                .setContent(view)
                .setContentIntent(contentIntent)
                .setAutoCancel(false)
                .setOngoing(true)
                .setShowWhen(false);
        // The ongoing, non-auto-cancel settings on the builder keep the bar from being swiped away
        // or removed on tap.
        return builder.build();
    }

    private void setIconAt(RemoteViews view, int idx, String pkgName) {
        switch (idx) {
            case 0:
                setIconView(view, R.id.notify_message_bar_icon_one_img, pkgName);
                break;
            case 1:
                setIconView(view, R.id.notify_message_bar_icon_two_img, pkgName);
                break;
            case 2:
                setIconView(view, R.id.notify_message_bar_icon_three_img, pkgName);
                break;
            case 3:
                setIconView(view, R.id.notify_message_bar_icon_four_img, pkgName);
                break;
            case 4:
                setIconView(view, R.id.notify_message_bar_icon_five_img, pkgName);
                break;
            case 5:
                setIconView(view, R.id.notify_message_bar_icon_six_img, pkgName);
                break;
            case 6:
                setIconView(view, R.id.notify_message_bar_icon_seven_img, pkgName);
                break;
            case 7:
                setIconView(view, R.id.notify_message_bar_icon_eight_img, pkgName);
                break;
            default:
                break;
        }
    }

    /**
     * An empty or null package hides the slot and clears its bitmap; otherwise the app icon is
     * turned into a bitmap with DrawableUtil, because RemoteViews is given image data as a bitmap
     * here.
     */
    private void setIconView(RemoteViews view, int viewId, String pkgName) {
        if (!TextUtils.isEmpty(pkgName)) {
            view.setViewVisibility(viewId, View.VISIBLE);
            view.setImageViewBitmap(viewId, DrawableUtil.toBitmap(AppInfoUtils.getAppIcon(ApplicationHolder.INSTANCE.getContext(), pkgName)));
        } else {
            view.setViewVisibility(viewId, View.GONE);
            view.setImageViewBitmap(viewId, null);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Other actions are ignored; the activity is launched from the broadcast's context.
        if (ACTION_CONTENT.equals(action)) {
            NotifyManagerActivity.launch(context);
        }
    }

    @Override
    public int getNotificationId() {
        // Used both as the foreground id and, as a string, as the channel id in buildNotification.
        return 455;
    }
}

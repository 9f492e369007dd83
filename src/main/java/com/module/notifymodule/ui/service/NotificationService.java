/*
 * Extends the notification listener service with two ongoing bar notifications, one run by
 * NotifyBarManager, created in loadSettings, and one run by NotifySafeBarManager, created in
 * registerObservers. The base class's list and empty callbacks refresh or cancel the matching bar.
 * Either manager stays null if its constructor throws, so each callback checks it first. When a
 * grouped notification is posted, a short-lived notice is shown and then cancelled through handler
 * message 256 one second later.
 */
package com.module.notifymodule.ui.service;

import android.os.Message;
import android.os.RemoteException;
import android.service.notification.StatusBarNotification;

import com.module.notifymodule.service.NotifyActionHelper;
import com.module.notifymodule.service.NotifyService;
import com.module.notifymodule.utilsother.NotificationFactory;
import com.module.notifymodule.utilsother.NotificationHelper;
import com.briveto.base.Logger;

import java.util.UUID;

public class NotificationService extends NotifyService {

    /**
     * Stays null if loadSettings has not run or the constructor threw RemoteException.
     */
    private NotifyBarManager barManager;
    private NotifySafeBarManager safeBarManager;
    private NotificationHelper notice;
    private int noticeId;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending cancel message so that the handler does nothing for the notice after
        // the service is gone.
        mHandler.removeMessages(256);
    }

    @Override
    public void onNotificationPosted(StatusBarNotification statusBarNotification) {
        super.onNotificationPosted(statusBarNotification);
    }

    @Override
    public void loadSettings() {
        super.loadSettings();
        try {
            barManager = new NotifyBarManager(this);
        } catch (RemoteException e) {
            Logger.e(
                    "TAG",
                    "Could not create a NotifyBarManager" + e.getMessage());
        }
    }

    @Override
    public void showNotifyList() {
        super.showNotifyList();
        if (barManager != null) {
            barManager.refresh();
        }
    }

    @Override
    public void showNotifyEmpty() {
        super.showNotifyEmpty();
        if (barManager != null) {
            barManager.cancelNotification();
        }
    }

    @Override
    public void registerObservers() {
        super.registerObservers();
        try {
            safeBarManager = new NotifySafeBarManager(this);
        } catch (RemoteException e) {
            Logger.e(
                    "TAG",
                    "Could not create a NotifyBarManager" + e.getMessage());
        }
    }

    @Override
    public void showSafeNotifyList() {
        super.showSafeNotifyList();
        if (safeBarManager != null) {
            safeBarManager.refresh();
        }
    }

    @Override
    public void showSafeNotifyEmpty() {
        super.showSafeNotifyEmpty();
        if (safeBarManager != null) {
            safeBarManager.cancelNotification();
        }
    }

    @Override
    public void onGroupNotifyPosted(String title) {
        super.onGroupNotifyPosted(title);
        // Example: two group posts 500 ms apart cancel the first notice and its pending timer, so
        // only the second notice shows, and it is removed 1000 ms after the second post.
        mHandler.removeMessages(256);
        if (notice != null) {
            notice.cancelNotification(noticeId);
        }
        // A new id for each notice is kept in noticeId so that the later cancel targets exactly
        // this notice.
        noticeId = UUID.randomUUID().toString().hashCode();
        notice = NotificationFactory.create(900007).setData(title);
        notice.postNotification(noticeId);
        // onMessage picks this up after 1000 ms and cancels the notice.
        mHandler.sendEmptyMessageDelayed(256, 1000);
    }

    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);
        // Only code 256 is handled here; super.onMessage runs first for every message.
        if (msg.what == 256) {
            if (notice != null) {
                notice.cancelNotification(noticeId);
            }
        }
    }

    /**
     * Called when either action of the safe bar's broadcasts arrives; it turns grouping off when
     * notification access is no longer granted, and otherwise does nothing.
     */
    public void scanActiveNotifications() {
        if (!NotifyActionHelper.isNotificationEnabled(this)) {
            this.setGroupEnabled(false);
        }
    }
}

/*
 * Notification listener that captures notifications from packages chosen by two presenters,
 * removes them from the status bar and stores them as NotifyMessage entries. onCreate subscribes
 * to NotifyEventBus and NotifySettings, builds a click presenter over NotifyRepositoryImpl and a
 * group presenter over SafeNotifyRepositoryImpl, and schedules message 4369 to rescan
 * notifications that are already showing. onNotificationPosted classifies each notification,
 * extracts a title and content, cancels the original, stores its content intent in
 * NotifyActionHelper and passes the message to the matching presenter. Observer updates send
 * settings removals, taps, view refreshes and enable toggles back to the presenters.
 */
package com.module.notifymodule.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.module.notifymodule.notify.model.NotifyClickEvent;
import com.module.notifymodule.core.model.NotifyMessage;
import com.module.notifymodule.notify.model.SettingsEvent;
import com.module.notifymodule.notify.NotifyContract;
import com.module.notifymodule.notify.NotifyPresenter;
import com.module.notifymodule.notify.NotifyRepositoryImpl;
import com.module.notifymodule.notify.SafeNotifyPresenter;
import com.module.notifymodule.notify.SafeNotifyRepositoryImpl;
import com.module.notifymodule.util.NotificationAccessUtils;
import com.module.notifymodule.util.NotifyEventBus;
import com.security.antivirus.booster.master.c.WeakHandlers;
import com.module.notifymodule.util.NotifyLog;
import com.module.notifymodule.util.NotifySettings;

import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.UUID;

@SuppressLint("NewApi")
public class NotifyService extends NotificationListenerService implements NotifyContract.View2, WeakHandlers.MessageListener, Observer {
    public static final String TAG = NotifyService.class.getSimpleName();

    /**
     * Weak handler that delivers delayed messages to onMessage; only code 4369 is acted on.
     */
    protected WeakHandlers.WeakMessageHandler mHandler;

    /**
     * Receives messages of type 1, which are packages accepted by this presenter but not by the
     * group presenter.
     */
    private NotifyContract.Presenter mClickController;

    /**
     * Receives messages of type 2; its isNotifiable check runs first, so it takes precedence.
     */
    private NotifyContract.Presenter mGroupController;

    @Override
    public void onCreate() {
        super.onCreate();
        NotifyEventBus.getInstance(NotifyService.this).addObserver(NotifyService.this);
        NotifySettings.getInstance(this).addObserver(this);
        loadSettings();
        registerObservers();
        //创建Repository
        NotifyRepositoryImpl clickRep = new NotifyRepositoryImpl(NotifyService.this);
        SafeNotifyRepositoryImpl groupRep = new SafeNotifyRepositoryImpl(NotifyService.this);
        //创建Presenter
        mClickController = new NotifyPresenter(clickRep, this);
        mGroupController = new SafeNotifyPresenter(groupRep, this);
        //初始化
        mClickController.init();
        mGroupController.init();
        // The handler is created here and onDestroy calls removeMessages on it, so onCreate must
        // have finished before the service is destroyed.
        mHandler = new WeakHandlers.WeakMessageHandler(NotifyService.this);
        // Scan the notifications that are already posted shortly after start
        mHandler.sendEmptyMessageDelayed(4369, 300L);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The pending scan is removed first, so onMessage cannot run against presenters that are
        // being disposed.
        mHandler.removeMessages(4369);
        mClickController.dispose();
        mClickController.cleanUp();
        mGroupController.dispose();
        mGroupController.cleanUp();
        // Both empty-view callbacks have no body in this class, so any effect comes from an
        // overriding class.
        showNotifyEmpty();
        showSafeNotifyEmpty();
        // Unregisters from both observables joined in onCreate, so they stop delivering events to
        // a destroyed service.
        NotifyEventBus.getInstance(this).deleteObserver(this);
        NotifySettings.getInstance(this).deleteObserver(this);
    }

    @Override
    public void onMessage(Message msg) {
        if (msg.what == 4369) {
            scanActiveNotifications();
            // After the scan, a list is shown only for a presenter that is enabled and holds at
            // least one message.
            if (mClickController.isEnabled() && mClickController.getMessageCount() != 0) {
                showNotifyList();
            }
            if (mGroupController.isEnabled() && mGroupController.getMessageCount() != 0) {
                showSafeNotifyList();
            }
        }
    }

    @Override
    public void onNotificationPosted(StatusBarNotification notification) {
        NotifyLog.verbose(TAG, "===onNotificationPosted====");
        Notification n = notification.getNotification();
        NotifyLog.verbose(TAG, "===pkg====" + notification.getPackageName() + "====id====" + notification.getId());
        NotifyLog.debug(TAG, "===common_no flags====" + n.flags);
        // Ongoing, no-clear and foreground service notifications are left alone
        if ((n.flags & (Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR | Notification.FLAG_FOREGROUND_SERVICE)) != 0) {
            NotifyLog.debug(TAG, "===common_no flags return====" + n.flags);
            return;
        }
        // 0 means no presenter wants the package, 2 means the group presenter and 1 means the
        // click presenter; a package accepted by both is treated as 2.
        int type = 0;
        if (mGroupController.isNotifiable(notification.getPackageName())) {
            type = 2;
        } else if (mClickController.isNotifiable(notification.getPackageName())) {
            type = 1;
        }
        if (type == 0) {
            NotifyLog.debug(TAG, "===package====" + notification.getPackageName());
        } else {
            String pkg = notification.getPackageName();
            long postTime = notification.getPostTime();
            int _id = notification.getId();
            // Texts pulled from the notification serve as fallbacks: the first replaces an empty
            // title, the second replaces missing content.
            List<String> temp = NotificationAccessUtils.extractTexts(n);
            Bundle extras = n.extras;
            String title = extras.getString(Notification.EXTRA_TITLE);
            if (TextUtils.isEmpty(title)) {
                title = temp.isEmpty() ? "" : temp.get(0);
            }
            CharSequence content;
            // Content comes from the first non-empty source in this order: text, info text, big
            // text, sub text, ticker, then the second extracted text. For example, a notification
            // with only the ticker "New mail" gets the content "New mail".
            if (!TextUtils.isEmpty(extras.getCharSequence(Notification.EXTRA_TEXT))) {
                content = extras.getCharSequence(Notification.EXTRA_TEXT);
            } else if (!TextUtils.isEmpty(extras.getCharSequence(Notification.EXTRA_INFO_TEXT))) {
                content = extras.getCharSequence(Notification.EXTRA_INFO_TEXT);
            } else if (!TextUtils.isEmpty(extras.getCharSequence(Notification.EXTRA_BIG_TEXT))) {
                content = extras.getCharSequence(Notification.EXTRA_BIG_TEXT);
            } else if (!TextUtils.isEmpty(extras.getCharSequence(Notification.EXTRA_SUB_TEXT))) {
                content = extras.getCharSequence(Notification.EXTRA_SUB_TEXT);
            } else if (!TextUtils.isEmpty(n.tickerText)) {
                content = n.tickerText;
            } else {
                content = temp.size() > 1 ? temp.get(1) : "";
            }
            // A notification with neither a title nor content is only logged and stays on the
            // status bar.
            if (TextUtils.isEmpty(title) && TextUtils.isEmpty(content)) {
                NotifyLog.debug(TAG, "===title ====：" + title + "===content====:" + content.toString() + "===pkgname====:" + notification.getPackageName());
            } else {
                NotifyLog.info(TAG, "===title==>>>2:" + title + "===content==>>>2:" + content.toString());
                // Remove the original notification from the status bar
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    cancelNotification(notification.getPackageName(), notification.getTag(), notification.getId());
                } else {
                    cancelNotification(notification.getKey());
                }
                // The message key is the hash of a random UUID, not the notification id, so each
                // capture gets its own key; that key links the message to its stored intent.
                NotifyMessage message = new NotifyMessage.Builder().setTitle(title).setContent(content.toString())
                        .setPostTime(postTime).setId(_id).setPackageName(pkg).setKey(UUID.randomUUID().toString().hashCode()).build();
                //保存Pending Intent
                if (n.contentIntent != null) {
                    // Without a content intent nothing is stored, and a later tap on the message
                    // launches the package instead.
                    NotifyActionHelper.storePendingIntent(message.getKey(), n.contentIntent);
                }
                if (type == 2) {
                    mGroupController.addMessage(message);
                    // Called only for group messages and only after addMessage; it is empty here.
                    onGroupNotifyPosted(pkg);
                } else {
                    mClickController.addMessage(message);
                }
                NotifyLog.debug(TAG, "===type====" + type);
            }
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification notification) {
        NotifyLog.verbose(TAG, "===onNotificationRemoved====");
    }

    @Override
    public void showNotifyList() {

    }

    @Override
    public void onMessageAdded(int type) {
        // Presenters call this after adding a message; the list type is forwarded unchanged
        // through NotifyEventBus.postUpdate.
        NotifyEventBus.postUpdate(this, type);
    }

    @Override
    public void showNotifyEmpty() {

    }

    @Override
    public void showSafeNotifyList() {

    }

    @Override
    public void showSafeNotifyEmpty() {

    }

    public void onGroupNotifyPosted(String pkg) {

    }

    /**
     * These accessors read straight from the presenters, which exist only after onCreate has run.
     */
    public List<String> getClickPackages() {
        return mClickController.getRecentPackages();
    }

    public int getClickCount() {
        return mClickController.getMessageCount();
    }

    public List<String> getGroupPackages() {
        return mGroupController.getRecentPackages();
    }

    public int getGroupCount() {
        return mGroupController.getMessageCount();
    }

    public void loadSettings() {

    }

    public void registerObservers() {

    }

    /**
     * Only the group presenter can be toggled through this service.
     */
    public void setGroupEnabled(boolean enabled) {
        mGroupController.setEnabled(enabled);
    }

    /**
     * Replays every active notification through onNotificationPosted, so matching ones are
     * cancelled and recorded as if just posted.
     */
    private void scanActiveNotifications() {
        try {
            StatusBarNotification[] sbns = getActiveNotifications();
            // A null array ends the scan with nothing changed.
            if (sbns == null) {
                return;
            }
            NotifyLog.info(TAG, "===sbns size ====:" + sbns.length);
            for (StatusBarNotification notification : sbns) {
                onNotificationPosted(notification);
            }
        } catch (SecurityException e) {
            // A SecurityException stops the scan; notifications handled before it stay recorded.
            NotifyLog.debug(TAG, "Failed to dismiss notification.");
            e.printStackTrace();
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        if (o instanceof NotifySettings) {
            if (arg instanceof SettingsEvent) {
                SettingsEvent settingsEvent = (SettingsEvent) arg;
                // Only unhandled settings events act, and the event's value is removed from both
                // presenters with its messages.
                if (!settingsEvent.isHandled()) {
                    mClickController.removeAppAndMessages(settingsEvent.getValue());
                    mGroupController.removeAppAndMessages(settingsEvent.getValue());
                }
            }
        } else if (o instanceof NotifyEventBus) {
            if (arg instanceof NotifyClickEvent) {
                NotifyClickEvent clickEvent = (NotifyClickEvent) arg;
                if (clickEvent.getAction() == 19) {
                    NotifyLog.info(TAG, "===click notify ====:" + "======id=====" + clickEvent.getId() + "======pkg name=====" + clickEvent.getPackageName());
                    // Handle click event
                    NotifyActionHelper.onNotificationClicked(this, clickEvent.getId(), clickEvent.getPackageName());
                } else if (clickEvent.getAction() == 17) {
                    if (clickEvent.getListType() == 1) {
                        mClickController.updateView();
                    } else if (clickEvent.getListType() == 2) {
                        mGroupController.updateView();
                    }
                } else if (clickEvent.getAction() == 18) {
                    // Enabling rescans all active notifications for both presenters, then shows
                    // the toggled list if it has messages; disabling shows that list's empty
                    // state.
                    if (clickEvent.isEnabled()) {
                        scanActiveNotifications();
                        if (clickEvent.getListType() == 1) {
                            if (mClickController.getMessageCount() != 0) {
                                showNotifyList();
                            }
                        } else if (clickEvent.getListType() == 2) {
                            if (mGroupController.getMessageCount() != 0) {
                                showSafeNotifyList();
                            }
                        }
                    } else {
                        if (clickEvent.getListType() == 1) {
                            showNotifyEmpty();
                        } else if (clickEvent.getListType() == 2) {
                            showSafeNotifyEmpty();
                        }
                    }
                }
            }
        }
    }
}

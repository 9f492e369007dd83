/*
 * Stores the safe notify settings, app list and messages through PreferenceHelper under
 * NOTIFY_SAFE_* keys, kept apart from the normal notify data. The app list and the message list
 * are held as Gson JSON and are reloaded and rewritten on each change, with no caching between
 * calls. Unlike the normal repository, the app list here is an inclusion list: shouldNotify
 * accepts only packages in it. addMessage keeps messages newest first and updates a separate
 * counter only once the activity show time has passed. The Flowable methods do their work on
 * subscription.
 */
package com.module.notifymodule.notify;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.module.notifymodule.core.model.AppInfo;
import com.module.notifymodule.core.model.AppList;
import com.module.notifymodule.core.model.AppMessage;
import com.module.notifymodule.core.model.NotifyMessage;
import com.module.notifymodule.util.AppInfoUtils;
import com.module.notifymodule.util.NotificationAccessUtils;
import com.briveto.base.util.PreferenceHelper;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableOnSubscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Keeps the safe notify settings and messages in preferences.
 */

public class SafeNotifyRepositoryImpl implements NotifyRepository {

    /**
     * Supplies the preference helper, the installed-package queries and this app's own package
     * name, which is excluded everywhere.
     */
    private Context context;
    private PreferenceHelper prefs;
    /**
     * Converts AppList and AppMessage to and from the stored JSON strings; the date pattern
     * applies only to Date values.
     */
    private final Gson gson;

    public SafeNotifyRepositoryImpl(Context context) {
        this.context = context;
        prefs = PreferenceHelper.getInstance(this.context);

        gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSz").create();
    }

    @Override
    public boolean isNotifyAccessEnabled() {
        return NotificationAccessUtils.isNotificationAccessEnabled(context);
    }

    @Override
    public boolean isEnabled() {
        // The safe flag defaults to false, independent of the normal NOTIFY_START flag.
        return prefs.getBoolean("NOTIFY_SAFE_START", false);
    }

    @Override
    public void setEnabled(boolean enabled) {
        prefs.putBoolean("NOTIFY_SAFE_START", enabled);
    }

    @Override
    public Flowable<AppInfo> getInstalledApps() {
        // The lambda runs once per subscriber on the subscribing thread, repeating the package
        // scan and label lookups; BUFFER holds items until requested.
        return Flowable.create((FlowableOnSubscribe<AppInfo>) emitter -> {

            List<String> installedApps = AppInfoUtils.getInstalledPackages(context);
            // Read once per subscription, so a selection saved while items are being emitted is
            // not reflected.
            List<String> selectedApps = getAppList().getPackages();

            for (String pkg : installedApps) {
                // This app's own package is never offered.
                if (!pkg.equals(context.getPackageName())) {
                    // Here selected means the package is in the app list, which shouldNotify
                    // requires for safe notifying.
                    boolean selected = selectedApps.contains(pkg);
                    emitter.onNext(new AppInfo.Builder()
                            .setPackageName(pkg)
                            .setLabel(AppInfoUtils.getAppLabel(context, pkg))
                            .setSelected(selected)
                            .build()
                    );
                }
            }
            emitter.onComplete();
        }, BackpressureStrategy.BUFFER);
    }

    @Override
    public void initDefaultApps(List<String> defaultApps) {
        // NOTIFY_SAFE_FIRST defaults to true, so defaults are written only once; later calls
        // ignore their argument.
        boolean firstTime = prefs.getBoolean("NOTIFY_SAFE_FIRST", true);
        if (firstTime) {
            AppList appList = new AppList();
            // A null argument uses the built-in list, while an empty list is stored as is and then
            // nothing passes shouldNotify.
            if (defaultApps != null) {
                appList.setPackages(defaultApps);
            } else {
                appList.setPackages(getDefaultApps());
            }
            // The list is saved before the flag is cleared, so if the flag write never happens the
            // next call writes the defaults again.
            saveAppList(appList);
            prefs.putBoolean("NOTIFY_SAFE_FIRST", false);
        }
    }

    /**
     * Built-in package names grouped by category, stored only when initDefaultApps receives null
     * on its first run.
     */
    private List<String> getDefaultApps() {
        List<String> packages = new ArrayList<>();
        packages.add("com.facebook.orca");
        packages.add("com.facebook.katana");
        packages.add("com.instagram.android");
        packages.add("com.google.android.youtube");
        packages.add("com.whatsapp");
        packages.add("com.tencent.mm");
        packages.add("com.android.mms");
        packages.add("com.google.android.talk");
        packages.add("jp.naver.line.android");
        packages.add("com.snapchat.android");
        packages.add("com.immomo.momom");
        packages.add("com.google.android.apps.photos");
        // Google mail apps
        packages.add("com.google.android.gm");
        packages.add("com.google.android.apps.inbox");
        packages.add("com.google.android.email");
        // Yahoo mail
        packages.add("com.yahoo.mobile.client.android.mail");
        // Outlook mail
        packages.add("com.microsoft.office.outlook");
        // Mail.ru mail
        packages.add("com.my.mail");
        // CloudMagic mail
        packages.add("com.cloudmagic.mail");
        // Mailbox
        packages.add("com.mailboxapp");
        // Aol mail
        packages.add("com.aol.mobile.aolapp");
        // note taking
        packages.add("com.evernote");
        packages.add("com.microsoft.office.onenote");
        packages.add("com.google.android.keep");
        packages.add("com.socialnmobile.dictapps.notepad.color.note");
        // backups
        packages.add("com.dropbox.android");
        packages.add("com.microsoft.skydrive");
        packages.add("com.google.android.apps.docs");
        packages.add("com.box.android");
        packages.add("com.flyingottersoftware.mega");
        packages.add("nz.mega.android");
        // social and messaging
        packages.add("com.google.android.apps.plus");
        packages.add("com.skype.raider");
        packages.add("org.telegram.messenger");
        packages.add("com.tinder");
        packages.add("kik.android");
        packages.add("com.sgiggle.production");
        packages.add("com.viber.voip");
        packages.add("com.imo.android.imoim");
        packages.add("com.sec.chaton");
        packages.add("com.bbm");
        return packages;
    }

    public AppList getAppList() {
        String json = prefs.getString("NOTIFY_SAFE_APP", "");
        // A missing or empty stored value gives a fresh AppList without parsing.
        if (TextUtils.isEmpty(json)) {
            return new AppList();
        } else {
            return gson.fromJson(json, AppList.class);
        }
    }

    public void saveAppList(AppList appList) {
        prefs.putString("NOTIFY_SAFE_APP", gson.toJson(appList));
    }

    @Override
    public void addApp(String packageName) {
        AppList appList = getAppList();
        // There is no duplicate check, so a package added twice is stored twice.
        appList.getPackages().add(packageName);
        saveAppList(appList);
    }

    @Override
    public void removeApp(String packageName) {
        AppList appList = getAppList();
        // Only the first matching entry is removed by List.remove(Object).
        appList.getPackages().remove(packageName);
        saveAppList(appList);
    }

    public AppMessage getMessageList() {
        String json = prefs.getString("NOTIFY_SAFE_MESSAGE_LIST", "");
        // An empty stored string gives a new AppMessage instead of parsing.
        if (TextUtils.isEmpty(json)) {
            return new AppMessage();
        } else {
            return gson.fromJson(json, AppMessage.class);
        }
    }

    public void saveMessageList(AppMessage appMessage) {
        prefs.putString("NOTIFY_SAFE_MESSAGE_LIST", gson.toJson(appMessage));
    }

    @Override
    public void addMessage(NotifyMessage message) {
        // The counter is read first so a repeated message can be offset below.
        int messageNum = getMessageNum();
        AppMessage appMessage = getMessageList();
        List<NotifyMessage> messages = appMessage.getMessages();

        // 如果有重复消息的话，将旧的记录移除
        if (messages.contains(message)) {
            // An equal stored message, by NotifyMessage equality, is replaced, so the counter is
            // lowered here and raised below. For example, 5 stays 5 for a repeat and becomes 6 for
            // a new message.
            messageNum--;
            messages.remove(message);
        }
        messageNum++;
        messages.add(message);

        // 按时间进行降序排列
        Collections.sort(messages, new Comparator() {
            @Override
            public int compare(Object object1, Object object2) {
                return compareTime((NotifyMessage) object1, (NotifyMessage) object2);
            }

            public int compareTime(NotifyMessage message1, NotifyMessage message2) {
                // The arguments are swapped in Long.compare to sort newest first, so times 100,
                // 300, 200 become 300, 200, 100; ties keep their order because the sort is stable.
                return Long.compare(message2.getTime(), message1.getTime());
            }
        });

        // The list is saved before the counter check, so the message is stored even when counting
        // is skipped.
        saveMessageList(appMessage);

        // 计算消息条数
        if (System.currentTimeMillis() > getActivityShowTime()) {
            // The show time defaults to 0, so every add counts until a later time is stored; while
            // the current time is not past it, the counter is not written.
            setMessageNum(messageNum);
        }
    }

    @Override
    public void removeMessage(NotifyMessage message) {
        AppMessage appMessage = getMessageList();
        // Neither removal method changes the NOTIFY_SAFE_MESSAGE_NUM counter.
        appMessage.getMessages().remove(message);
        saveMessageList(appMessage);
    }

    @Override
    public void removeMessages(List<NotifyMessage> messages) {
        AppMessage appMessage = getMessageList();
        appMessage.getMessages().removeAll(messages);
        saveMessageList(appMessage);
    }

    @Override
    public void clearMessages() {
        // Writes an empty AppMessage over the stored list and leaves the counter as it was.
        AppMessage appMessage = new AppMessage();
        saveMessageList(appMessage);
    }

    @Override
    public void removeMessagesByPackage(String packageName) {
        AppMessage appMessage = getMessageList();
        List<NotifyMessage> messages = appMessage.getMessages();
        List<NotifyMessage> removed = new ArrayList<>();
        for (NotifyMessage message : messages) {
            // packageName must be non-null because equals is called on it; messages whose package
            // is null never match.
            if (packageName.equals(message.getPackageName())) {
                removed.add(message);
            }
        }
        // Removed after the loop so the list is not changed during iteration.
        messages.removeAll(removed);
        saveMessageList(appMessage);
    }

    // 清除被删除应用的垃圾消息
    @Override
    public void removeOrphanMessages() {

        // Drops messages from uninstalled packages and removes those packages from the app list,
        // saving both lists afterwards.
        AppList appList = getAppList();
        List<String> list = appList.getPackages();

        AppMessage appMessage = getMessageList();
        List<NotifyMessage> messages = appMessage.getMessages();

        List<NotifyMessage> removes = new ArrayList<>();

        for (NotifyMessage message : messages) {
            String pkg = message.getPackageName();
            // Only packages that have stored messages are checked, so an uninstalled app with no
            // messages stays in the app list.
            boolean installed = AppInfoUtils.isInstalled(context, pkg);
            if (!installed) {
                removes.add(message);
                if (list.contains(pkg)) {
                    list.remove(pkg);
                }
            }
        }
        // Deferred until after the loop to avoid modifying the list being iterated.
        messages.removeAll(removes);

        saveMessageList(appMessage);
        // The app list is rewritten even when nothing changed.
        saveAppList(appList);
    }

    @Override
    public int getMessageCount() {
        AppMessage appMessage = getMessageList();
        // The count comes from AppMessage.getCount, not from the NOTIFY_SAFE_MESSAGE_NUM counter.
        return appMessage.getCount();
    }

    /**
     * Returns up to num distinct package names from the newest messages; P at 900, Q at 800, P at
     * 700 and R at 600 with num 3 gives [P, Q, R]. The sorted order is not saved.
     */
    public ArrayList<String> collectRecentPackages(int num) {
        ArrayList<String> result = new ArrayList<>();
        List<NotifyMessage> messages = getMessageList().getMessages();

        // 按时间进行降序排列
        Collections.sort(messages, new Comparator() {
            @Override
            public int compare(Object object1, Object object2) {
                return compareTime((NotifyMessage) object1, (NotifyMessage) object2);
            }

            public int compareTime(NotifyMessage message1, NotifyMessage message2) {
                return Long.compare(message2.getTime(), message1.getTime());
            }
        });

        for (NotifyMessage message : messages) {
            // The limit is checked before each add, so num 0 gives an empty list and a negative
            // num returns every distinct package.
            if (result.size() == num) {
                break;
            }
            if (!result.contains(message.getPackageName())) {
                result.add(message.getPackageName());
            }
        }
        return result;
    }

    @Override
    public boolean shouldNotify(String packageName) {
        // Needs the safe flag on, the package installed, present in the app list and not this app;
        // the installed list is queried on every call.
        return isEnabled()
                && AppInfoUtils.getInstalledPackages(context).contains(packageName)
                && getAppList().getPackages().contains(packageName)
                && !packageName.equals(context.getPackageName());
    }

    @Override
    public Flowable<List<AppMessage>> getGroupedMessages() {
        // Emits one list of groups, one AppMessage per distinct package in order of first
        // appearance in the stored list, and then completes; each subscriber repeats the work.
        return Flowable.create((FlowableOnSubscribe<List<AppMessage>>) emitter -> {
            List<AppMessage> groups = new ArrayList<>();
            List<String> visited = new ArrayList<>();
            List<NotifyMessage> messages = getMessageList().getMessages();
            for (NotifyMessage message : messages) {
                String pkg = message.getPackageName();
                if (!visited.contains(pkg)) {
                    visited.add(pkg);
                    AppMessage.Builder builder = new AppMessage.Builder();
                    List<NotifyMessage> grouped = new ArrayList<>();
                    // The full list is rescanned for each new package, giving cost proportional to
                    // packages times messages.
                    for (int i = 0; i < messages.size(); i++) {
                        NotifyMessage item = messages.get(i);
                        // Two null package names compare equal here, so messages without a package
                        // share one group.
                        if (TextUtils.equals(pkg, item.getPackageName())) {
                            grouped.add(item);
                        }
                    }
                    if (grouped.size() > 0) {
                        // Each group is sorted newest first independently of the stored order.
                        Collections.sort(grouped, new Comparator<NotifyMessage>() {
                            @Override
                            public int compare(NotifyMessage object1, NotifyMessage object2) {
                                return compareTime(object1, object2);
                            }

                            public int compareTime(NotifyMessage message1, NotifyMessage message2) {
                                return Long.compare(message2.getTime(), message1.getTime());
                            }
                        });

                        builder.setPackageName(pkg).setMessages(grouped);
                        groups.add(builder.build());
                    }
                }
            }
            // A single onNext is sent, so BUFFER never holds more than that one list.
            emitter.onNext(groups);
            emitter.onComplete();
        }, BackpressureStrategy.BUFFER);
    }

    public int getMessageNum() {
        // The counter maintained by addMessage, which defaults to 0.
        return prefs.getInt("NOTIFY_SAFE_MESSAGE_NUM", 0);
    }

    @Override
    public void setMessageNum(int messageNum) {
        prefs.putInt("NOTIFY_SAFE_MESSAGE_NUM", messageNum);
    }

    public long getActivityShowTime() {
        // A stored long where 0 means unset, which lets addMessage count every message.
        return prefs.get("NOTIFY_SAFE_MESSAGE_ACTIVITY_SHOW_TIME", 0L);
    }

    @Override
    public void setActivityShowTime(long activityShowTime) {
        prefs.put("NOTIFY_SAFE_MESSAGE_ACTIVITY_SHOW_TIME", activityShowTime);
    }

    @Override
    public List getRecentPackages(int num) {
        // Returns a raw List whose elements are the Strings built by collectRecentPackages.
        return collectRecentPackages(num);
    }

}

/*
 * Tests the notification cleaner. The settings screen turns it on, and NotificationService then
 * removes other apps' posted notifications and shows a foreground bar. That bar opens the manager
 * screen, where clean all empties both the screen and the bar. RxJava's io scheduler is made
 * synchronous and its computation scheduler becomes a TestScheduler, so the manager's timed steps
 * only run when the test advances timer alongside the main looper. Each cleaner test installs the
 * chat package and lists the service under enabled_notification_listeners before tapping the
 * switch row. The last test instead enables a group list through SafeNotifyRepositoryImpl and
 * depends on the service scanning active notifications when it is created.
 */
package com.module.notifymodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.module.notifymodule.notify.SafeNotifyRepositoryImpl;
import com.module.notifymodule.ui.manager.NotifyManagerActivity;
import com.module.notifymodule.ui.service.NotificationService;
import com.module.notifymodule.ui.setting.NotifySettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class NotifyCleanerTest {

    private static final String CHAT = "com.example.chat";
    /**
     * A fresh TestScheduler per test instance; delays on the computation scheduler fire only when
     * the test calls advanceTimeBy.
     */
    private final TestScheduler timer = new TestScheduler();

    @Before
    public void setUp() {
        // Trampoline runs io work at once on the calling thread, so its results exist before the
        // next assert.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(s -> timer);
    }

    @After
    public void tearDown() {
        // Resets the handlers so the swapped schedulers do not leak into other test classes
        // running in the same process.
        RxJavaPlugins.reset();
    }

    /**
     * Installs a package named CHAT so package manager lookups for the notifications' package find
     * it. Returns the application so callers can reuse it.
     */
    private Application installChat() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo chat = new PackageInfo();
        chat.packageName = CHAT;
        chat.applicationInfo = new ApplicationInfo();
        chat.applicationInfo.packageName = CHAT;
        shadowOf(app.getPackageManager()).installPackage(chat);
        return app;
    }

    private StatusBarNotification chatNotification(Application app, int id, boolean ongoing) {
        // An ongoing notification also gets only-alert-once, so the kept one carries more than one
        // flag.
        Notification n = new Notification.Builder(app, "chat").setSmallIcon(android.R.drawable.sym_def_app_icon)
                .setContentTitle("Alice").setContentText("Hi there").setOngoing(ongoing).setOnlyAlertOnce(ongoing).build();
        // The id is the only argument that varies between calls, so the tests tell notifications
        // apart by getId().
        return new StatusBarNotification(CHAT, CHAT, id, null, 10001, 0, n, Process.myUserHandle(), null, 1000L);
    }

    @Test
    public void cleanerMovesAnotherAppsNotificationToManagerAndCleanAllEmptiesIt() throws Exception {
        Application app = installChat();
        // Lists the service as an enabled notification listener, so the switch tap below happens
        // with listener access already granted.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationService.class).flattenToString());

        // The tools tab opens the settings; a tap on the switch row turns the cleaner on.
        NotifySettingActivity.start(app, false);
        NotifySettingActivity settings = Robolectric.buildActivity(NotifySettingActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        settings.findViewById(R.id.notify_setting_switch_layout).performClick();

        ServiceController<NotificationService> controller = Robolectric.buildService(NotificationService.class).create();
        NotificationService service = controller.get();
        // An ongoing notification (whatever its other flags) stays; the chat message is removed.
        for (StatusBarNotification sbn : new StatusBarNotification[]{chatNotification(app, 8, true), chatNotification(app, 7, false)}) {
            // addActiveNotification makes the shadow list the notification, and
            // onNotificationPosted then lets the service act on it. The ongoing id 8 is posted
            // first, then the chat message id 7.
            shadowOf(service).addActiveNotification(sbn);
            service.onNotificationPosted(sbn);
        }
        // Only id 8 remains, so the service cancelled id 7 and kept the ongoing one.
        assertEquals(8, service.getActiveNotifications()[0].getId());
        assertEquals(1, service.getActiveNotifications().length);
        // The service went foreground with notification id 455, which is its bar.
        assertEquals(455, shadowOf(service).getLastForegroundNotificationId());

        // A tap on the bar opens the manager screen, grouped by app.
        shadowOf(service).getLastForegroundNotification().contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(NotifyManagerActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<NotifyManagerActivity> managerController =
                Robolectric.buildActivity(NotifyManagerActivity.class, opened).setup();
        NotifyManagerActivity manager = managerController.get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView groups = manager.findViewById(R.id.notify_manager_recycler);
        // getChildAt(0) only works because setup and idle have laid out both lists. The first
        // group is the chat app and its first row is the message.
        RecyclerView messages = groups.getChildAt(0).findViewById(R.id.notify_message_recycler);
        TextView content = messages.getChildAt(0).findViewById(R.id.notify_message_content);
        // The row joins the title and text with a colon and no space.
        assertEquals("Alice:Hi there", content.getText().toString());

        // Clean all empties the screen and takes the bar away.
        manager.findViewById(R.id.notify_manager_clean_layout).performClick();
        // The clean needs both clocks: one second of looper time, then one second of the
        // TestScheduler for computation delays, then an idle to deliver the results.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        timer.advanceTimeBy(1, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, manager.findViewById(R.id.common_no_info_layout).getVisibility());
        // Clean all also takes the service out of the foreground, which removes the bar.
        assertTrue(shadowOf(service).isForegroundStopped());
        // The manager screen is destroyed before the service it reads from.
        managerController.destroy();
        controller.destroy();
    }

    @Test
    public void messageArrivingAfterCleanAllShowsItsRowOnTheOpenScreen() throws Exception {
        Application app = installChat();
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationService.class).flattenToString());
        NotifySettingActivity.start(app, false);
        Robolectric.buildActivity(NotifySettingActivity.class, shadowOf(app).getNextStartedActivity()).setup().get()
                .findViewById(R.id.notify_setting_switch_layout).performClick();
        ServiceController<NotificationService> controller = Robolectric.buildService(NotificationService.class).create();
        controller.get().onNotificationPosted(chatNotification(app, 7, false));
        shadowOf(controller.get()).getLastForegroundNotification().contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<NotifyManagerActivity> managerController =
                Robolectric.buildActivity(NotifyManagerActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        managerController.get().findViewById(R.id.notify_manager_clean_layout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        timer.advanceTimeBy(1, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();

        // A new message while the screen stays open brings its row back.
        controller.get().onNotificationPosted(chatNotification(app, 9, false));
        shadowOf(Looper.getMainLooper()).idle();
        View row = ((RecyclerView) managerController.get().findViewById(R.id.notify_manager_recycler)).getChildAt(0);
        // The first group row must be visible again rather than stay hidden behind the empty
        // state.
        assertEquals(View.VISIBLE, row.getVisibility());
        assertEquals("Alice:Hi there", ((TextView) ((RecyclerView) row.findViewById(R.id.notify_message_recycler))
                .getChildAt(0).findViewById(R.id.notify_message_content)).getText().toString());
        managerController.destroy();
        controller.destroy();
    }

    @Test
    public void notificationWithoutTitleOrTextStaysAndTheNextOneIsStillCleaned() {
        Application app = installChat();
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationService.class).flattenToString());
        NotifySettingActivity.start(app, false);
        Robolectric.buildActivity(NotifySettingActivity.class, shadowOf(app).getNextStartedActivity()).setup().get()
                .findViewById(R.id.notify_setting_switch_layout).performClick();
        ServiceController<NotificationService> controller = Robolectric.buildService(NotificationService.class).create();
        NotificationService service = controller.get();
        // Has only a small icon, with no title and no text.
        Notification iconOnly = new Notification.Builder(app, "chat").setSmallIcon(android.R.drawable.sym_def_app_icon).build();
        StatusBarNotification empty = new StatusBarNotification(CHAT, CHAT, 6, null, 10001, 0, iconOnly, Process.myUserHandle(), null, 1000L);
        shadowOf(service).addActiveNotification(empty);
        service.onNotificationPosted(empty);
        // The untitled notification stays listed and no foreground bar appears, so it is neither
        // removed nor counted.
        assertEquals(1, service.getActiveNotifications().length);
        assertEquals(null, shadowOf(service).getLastForegroundNotification());

        StatusBarNotification titled = chatNotification(app, 7, false);
        shadowOf(service).addActiveNotification(titled);
        service.onNotificationPosted(titled);
        // The titled id 7 was removed while the untitled id 6 was kept, so the cleaner still works
        // after skipping one.
        assertEquals(6, service.getActiveNotifications()[0].getId());
        assertEquals(1, service.getActiveNotifications().length);
        assertEquals(455, shadowOf(service).getLastForegroundNotificationId());
        controller.destroy();
    }

    @Test
    public void groupMessageFoundByStartScanShowsNewMessageNoticeForOneSecond() {
        Application app = installChat();
        // Turns the group list on and adds the chat package directly through the repository,
        // without going through any screen.
        SafeNotifyRepositoryImpl groupList = new SafeNotifyRepositoryImpl(app);
        groupList.setEnabled(true);
        groupList.addApp(CHAT);
        ServiceController<NotificationService> controller = Robolectric.buildService(NotificationService.class);
        // The notification is added before create and onNotificationPosted is never called, so
        // only a scan at creation can find it.
        shadowOf(controller.get()).addActiveNotification(chatNotification(app, 7, false));
        controller.create();
        ShadowNotificationManager notices = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

        // 300 ms of looper time lets the start scan remove the notification. The notice must be
        // there then and gone after one more second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(0, controller.get().getActiveNotifications().length);
        assertEquals(1, countNotices(notices));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, countNotices(notices));
        controller.destroy();
    }

    /**
     * Counts the posted notifications whose channel id is "900007". Others, such as a foreground
     * bar, are ignored.
     */
    private static int countNotices(ShadowNotificationManager notices) {
        int count = 0;
        for (Notification notification : notices.getAllNotifications()) {
            count += "900007".equals(notification.getChannelId()) ? 1 : 0;
        }
        return count;
    }
}

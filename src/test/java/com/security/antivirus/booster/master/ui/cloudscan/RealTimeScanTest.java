/*
 * Checks the real-time scan path under Robolectric, from a package install to the scan screen. It
 * turns real-time scanning on in AppPrefs and starts MainService the way the app does. It then
 * installs a package through AppRunner and polls the main looper until notification 100001
 * appears. Finally it fires that notification's content intent and checks that VirusScanActivity
 * is started in a new task. The test destroys the service and disposes the static
 * MainService.timerDisposable by hand at the end.
 */
package com.security.antivirus.booster.master.ui.cloudscan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.briveto.virusmodule.VirusScanActivity;
import com.security.antivirus.booster.master.AppRunner;
import com.security.antivirus.booster.master.Application;
import com.security.antivirus.booster.master.c.AppPrefs;
import com.security.antivirus.booster.master.ui.main.MainService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RealTimeScanTest {

    @Test
    public void installWithRealTimeOnPostsTheDangerNotificationWhoseClickOpensTheScan() throws Exception {
        // Both prefs are written before the service exists, so anything the service reads when it
        // is created already sees real-time scanning on and a config time of now.
        Application app = (Application) RuntimeEnvironment.getApplication();
        AppPrefs.setRealTimeScanStart(app, true);
        AppPrefs.setConfigTime(app, System.currentTimeMillis());
        // The background service, started the way the main screen starts it.
        app.initServices();
        // Robolectric records startService calls but never runs the service itself.
        // getNextStartedService takes the intent that initServices queued, and the test builds
        // MainService from it, then drives create and startCommand with flags 0 and start id 1.
        ServiceController<MainService> service =
                Robolectric.buildService(MainService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);

        // The app reacts to the install later rather than inside this call, hence the polling loop
        // below.
        AppRunner.installApp("com.freegame.smstrojan", null);

        ShadowNotificationManager notifications =
                shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // The poll lasts at most 60 seconds of real time. Each round runs the main-looper tasks
        // that fall due within the next 50 ms, then sleeps 5 ms so that other threads can post
        // their results. The loop ends as soon as notification 100001 exists.
        long deadline = System.currentTimeMillis() + 60000;
        while (notifications.getNotification(100001) == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
        Notification danger = notifications.getNotification(100001);
        // This is null only when the deadline passed with nothing posted under that id.
        assertNotNull(danger);
        // The install must post only 100001; nothing may appear under 100002.
        assertNull(notifications.getNotification(100002));

        // send() fires the stored PendingIntent, and idling the main looper lets the resulting
        // activity start be recorded on the shadow application.
        danger.contentIntent.send();
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(VirusScanActivity.class.getName(), started.getComponent().getClassName());
        // The scan screen is launched from a notification rather than from an activity, so the
        // intent must carry FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // timerDisposable is a static field of MainService, so it is disposed directly after the
        // service is destroyed.
        service.destroy();
        MainService.timerDisposable.dispose();
    }
}

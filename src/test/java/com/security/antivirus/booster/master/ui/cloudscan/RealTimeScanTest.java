package com.security.antivirus.booster.master.ui.cloudscan;

import static com.briveto.virusmodule.TestSupport.install;
import static com.briveto.virusmodule.TestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.briveto.virusmodule.VirusScanActivity;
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

@RunWith(RobolectricTestRunner.class)
public class RealTimeScanTest {

    @Test
    public void installWithRealTimeOnPostsTheDangerNotificationWhoseClickOpensTheScan() throws Exception {
        Application app = (Application) RuntimeEnvironment.getApplication();
        AppPrefs.setRealTimeScanStart(app, true);
        AppPrefs.setConfigTime(app, System.currentTimeMillis());
        // The background service, started the way the main screen starts it.
        app.initServices();
        ServiceController<MainService> service =
                Robolectric.buildService(MainService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);

        String listed = "com.freegame.smstrojan";
        install(listed, 0);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + listed)));

        ShadowNotificationManager notifications =
                shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        runUntil(() -> notifications.getNotification(100001) != null);
        Notification danger = notifications.getNotification(100001);
        assertNull(notifications.getNotification(100002));

        danger.contentIntent.send();
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(VirusScanActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        service.destroy();
        MainService.timerDisposable.dispose();
    }
}

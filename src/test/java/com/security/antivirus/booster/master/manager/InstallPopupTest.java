/*
 * Tests the popups the app opens for package installs, package removals and wifi changes. setUp
 * saves a config with every popup switched on and a fresh config time, lets the app start
 * MainService, and builds the service from the captured intent. Each test then sends a system
 * broadcast and reads the DialogActivity start it causes; the type extra is 1 for install, 2 for
 * uninstall and 3 for wifi. tearDown destroys the popup and the service and resets the static
 * state they share, so none of it reaches the next test.
 */
package com.security.antivirus.booster.master.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.TextView;

import com.briveto.comm.config.ConfigModel;
import com.briveto.comm.config2.ConfigManager;
import com.briveto.virusmodule.VirusScanActivity;
import com.module.wifi.ui.WifiSafeFragment;
import com.security.antivirus.booster.master.AppRunner;
import com.security.antivirus.booster.master.Application;
import com.security.antivirus.booster.master.R;
import com.security.antivirus.booster.master.c.AppPrefs;
import com.security.antivirus.booster.master.clean.CleanActivity;
import com.security.antivirus.booster.master.ui.BackActivity;
import com.security.antivirus.booster.master.ui.install.DialogActivity;
import com.security.antivirus.booster.master.ui.main.MainService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class InstallPopupTest {
    /**
     * The package name used for the fake install. Its label, Notes, is what the popup title must
     * contain.
     */
    private static final String PKG = "com.example.notes";

    private Application app;
    private ServiceController<MainService> service;
    /**
     * Set by popupTitle or by the wifi test, and destroyed in tearDown only when set.
     */
    private ActivityController<DialogActivity> popup;

    @Before
    public void setUp() {
        app = (Application) RuntimeEnvironment.getApplication();
        // Config fetched today (no refetch); every popup switched on for organic users.
        AppPrefs.setConfigTime(app, System.currentTimeMillis());
        ConfigManager.getInstance().saveConfig(new ConfigModel().setNatInstallationAd(100)
                .setNatUninstallAd(100).setNatWifiChangeAd(100).setNatInstallInterAd(1));
        // Started the way the main screen starts it.
        app.initServices();
        // The shadow application records the start request instead of running it, so the test
        // builds the service itself from that intent, with flags 0 and start id 1.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MainService.class.getName(), started.getComponent().getClassName());
        service = Robolectric.buildService(MainService.class, started).create().startCommand(0, 1);
    }

    @After
    public void tearDown() {
        if (popup != null) popup.destroy();
        service.destroy();
        // The work's timer is static: a destroyed service leaves it running for the next one.
        MainService.timerDisposable.dispose();
        WifiSafeFragment.sIsScanning = false;
    }

    /** The package receivers work on a background thread, then report on the main thread. */
    private Intent nextPopup() throws InterruptedException {
        // Runs up to 200 rounds of idle plus a 20 ms sleep, about 4 s. It returns null when
        // nothing started, and callers then fail on that null.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null) return intent;
            Thread.sleep(20);
        }
        return null;
    }

    private String popupTitle(Intent intent) {
        popup = Robolectric.buildActivity(DialogActivity.class, intent).setup();
        // Keeps the controller in popup so later clicks and tearDown can reach it.
        return ((TextView) popup.get().findViewById(R.id.install_title)).getText().toString();
    }

    @Test
    public void anInstalledAppOpensTheInstallPopupWithItsName() throws Exception {
        AppRunner.installApp(PKG, "Notes");
        Intent intent = nextPopup();
        // The default of 0 for a missing extra differs from every popup type.
        assertEquals(1, intent.getIntExtra("type", 0));
        assertTrue(popupTitle(intent).contains("Notes"));

        // Scan goes through the interstitial screen, which opens the virus scan once the ad closes.
        popup.get().findViewById(R.id.install_btn).performClick();
        // The click's start is read straight away, with no looper idle in between.
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(BackActivity.class.getName(), back.getComponent().getClassName());
        ActivityController<BackActivity> ad = Robolectric.buildActivity(BackActivity.class, back).setup();
        // Lets the ad screen's posted work run, which queues the start of the virus scan.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(VirusScanActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Destroyed here because tearDown only knows about popup.
        ad.destroy();
    }

    @Test
    public void aRemovedAppOpensTheUninstallPopup() throws Exception {
        AppRunner.installApp(PKG, "Notes");
        // Consumes the install popup so the next call sees only the uninstall start.
        assertNotNull(nextPopup());
        // The package is deleted before the broadcast, yet the popup below must still name Notes.
        shadowOf(app.getPackageManager()).deletePackage(PKG);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + PKG)));
        Intent intent = nextPopup();
        assertEquals(2, intent.getIntExtra("type", 0));
        assertTrue(popupTitle(intent).contains("Notes"));
        popup.get().findViewById(R.id.install_btn).performClick();
        assertEquals(CleanActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theInstallPopupStaysClosedWhenTheConfigTurnsItOff() throws Exception {
        // Overrides setUp's config with the install popup set to 0.
        ConfigManager.getInstance().saveConfig(new ConfigModel().setNatInstallationAd(0));
        AppRunner.installApp(PKG, "Notes");
        shadowOf(Looper.getMainLooper()).idle();
        // Waits up to about 4 s until the install is recorded, which shows the receiver's
        // background work has run.
        for (int i = 0; i < 200 && InstallDataStore.getInstance(app).findByPackageName(PKG) == null; i++) {
            Thread.sleep(20);
        }
        // Gives a start posted after the recording time to be queued before the null check.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void wifiTurnedOnDuringACheckOpensTheWifiPopupAndSystemDialogsCloseIt() {
        // Marks a wifi check as running. tearDown clears this static.
        WifiSafeFragment.sIsScanning = true;
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
        shadowOf(Looper.getMainLooper()).idle();
        // No popup yet right after the broadcast.
        assertNull(shadowOf(app).getNextStartedActivity());
        // Six seconds of looper time lets the delayed wifi popup come due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(3, intent.getIntExtra("type", 0));

        popup = Robolectric.buildActivity(DialogActivity.class, intent).setup();
        // A close-system-dialogs broadcast with reason homekey must finish the open popup.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(popup.get().isFinishing());
    }
}

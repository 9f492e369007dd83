/*
 * Robolectric tests of the charging screens started by MainService. setUp saves a config with the
 * charge dialog switch on, starts the app's services and runs MainService from the intent the app
 * started. Each test then sets the settings switch and sends power broadcasts. The tests check
 * that the charge screen shows the level and closes on unplug, that the lock screen over a locked
 * keyguard closes and leads to a charging interstitial event, that the switch off opens nothing,
 * and that a destroyed service leaves no screen-off receiver. tearDown destroys the screen and the
 * service and disposes the static timer so state does not carry into the next test.
 */
package com.module.charge.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.briveto.admodule.AdSdk;
import com.briveto.comm.config.ConfigModel;
import com.briveto.comm.config2.ConfigManager;
import com.security.antivirus.booster.master.Application;
import com.security.antivirus.booster.master.c.AppPrefs;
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

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChargeScreenTest {
    private Application app;
    private ServiceController<MainService> service;
    private ActivityController<?> screen;

    @Before
    public void setUp() {
        app = (Application) RuntimeEnvironment.getApplication();
        AppPrefs.setConfigTime(app, System.currentTimeMillis());
        // The remote switch is on; each test sets the local one (the settings switch).
        ConfigManager.getInstance().saveConfig(new ConfigModel().setNatChargeDialogSwitch(1).setNatChargingInterAD(100));
        app.initServices();
        // initServices starts MainService through the app; building the service from that started
        // intent runs it with the intent the app itself sent.
        service = Robolectric.buildService(MainService.class, shadowOf(app).getNextStartedService())
                .create().startCommand(0, 1);
    }

    @After
    public void tearDown() {
        // The observables are process-wide: a screen left alive keeps their receivers' flags set.
        if (screen != null) screen.destroy();
        if (service != null) service.destroy();
        // The work's timer is static: a destroyed service leaves it running for the next one.
        MainService.timerDisposable.dispose();
    }

    private Intent plugIn() {
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the activity started in response, or null when none was, which the switch-off
        // test relies on.
        return shadowOf(app).getNextStartedActivity();
    }

    private void unplug() {
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pluggingInShowsTheLevelAndUnpluggingClosesTheScreen() {
        ConfigManager.getInstance().setChargeSwitch(true);
        Intent intent = plugIn();
        assertEquals(ChargeActivity.class.getName(), intent.getComponent().getClassName());
        screen = Robolectric.buildActivity(ChargeActivity.class, intent).setup();
        // Level 21 of scale 50 must read "42", so the screen shows level * 100 / scale.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 21).putExtra("scale", 50));
        shadowOf(Looper.getMainLooper()).idle();
        ChargeActivity charge = (ChargeActivity) screen.get();
        assertEquals("42", ((TextView) charge.findViewById(R.id.battery_level)).getText().toString());

        unplug();
        assertTrue(charge.isFinishing());
    }

    @Test
    public void aDestroyedServiceNoLongerListensForTheScreen() {
        service.destroy();
        service = null;
        // Every receiver still registered is checked; none may list the screen-off action after
        // the service is gone.
        assertTrue(shadowOf(app).getRegisteredReceivers().stream()
                .noneMatch(r -> r.intentFilter.hasAction(Intent.ACTION_SCREEN_OFF)));
    }

    @Test
    public void withTheChargeSwitchOffNothingOpens() {
        ConfigManager.getInstance().setChargeSwitch(false);
        assertNull(plugIn());
    }

    @Test
    public void overTheKeyguardTheLockScreenShowsAndClosingItAsksForTheInterstitial() {
        ConfigManager.getInstance().setChargeSwitch(true);
        // With the keyguard locked, plugging in starts the lock-screen variant instead of
        // ChargeActivity.
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        Intent intent = plugIn();
        assertEquals(ChargingLockActivity.class.getName(), intent.getComponent().getClassName());
        screen = Robolectric.buildActivity(ChargingLockActivity.class, intent).setup();
        ChargingLockActivity lock = (ChargingLockActivity) screen.get();
        List<String> adEvents = new ArrayList<>();
        // Collects ad event names; it is set before the close tap because the event is recorded
        // while that tap is handled.
        AdSdk.setEventSink(adEvents::add);

        lock.findViewById(R.id.charging_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(lock.isFinishing());
        // MainService loads the charging interstitial and shows it.
        assertTrue(adEvents.contains("admob-inter-charging_inter_show"));
    }
}

/*
 * Checks that unlocking the device starts the random prompt, LauncherAdActivity with type 2, and
 * that a second unlock starts nothing once a prompt has been recorded. MainService is started from
 * the intent that initServices queued. The prompts begin only after the SDK broadcast, so the test
 * sends that broadcast before any unlock. The last-shown time is read from ConfigManager under
 * last_show_launcher_ad, so the test sets it to 0 before the first unlock.
 */
package com.security.antivirus.booster.master.ui.main.dialogad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.briveto.comm.config2.ConfigManager;
import com.security.antivirus.booster.master.Application;
import com.security.antivirus.booster.master.c.AppPrefs;
import com.security.antivirus.booster.master.ui.main.MainService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class DialogAdManagerTest {

    @Test
    public void unlockingShowsTheRandomPromptUnlessOneWasShownWithinTheHour() {
        Application app = (Application) RuntimeEnvironment.getApplication();
        // The config time is set to now before the service starts, so the service sees it from its
        // first start.
        AppPrefs.setConfigTime(app, System.currentTimeMillis());
        // No prompt shown yet (the store is a process-wide singleton).
        ConfigManager.getInstance().getPrefs().put("last_show_launcher_ad", 0L);
        // The background service, started the way the main screen starts it; the prompts start once the SDK config
        // has arrived.
        app.initServices();
        // Robolectric never runs a started service on its own, so the test creates MainService
        // from the queued intent and gives it one start command.
        ServiceController<MainService> service =
                Robolectric.buildService(MainService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // sendBroadcast only queues delivery to registered receivers; the idle that follows runs
        // that delivery on the main looper.
        app.sendBroadcast(new Intent("com.security.antivirus.booster.master.action.sdk.get"));
        shadowOf(Looper.getMainLooper()).idle();

        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        Intent prompt = shadowOf(app).getNextStartedActivity();
        assertEquals(LauncherAdActivity.class.getName(), prompt.getComponent().getClassName());
        // getIntExtra returns 0 when the extra is missing, so an intent without a type fails this
        // check rather than throwing.
        assertEquals(2, prompt.getIntExtra("type", 0));

        // LauncherAdActivity records each prompt it shows.
        ConfigManager.getInstance().recordLauncherAd();
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        // The first prompt's intent was already taken off the queue above, so null here means this
        // second unlock started no activity.
        assertNull(shadowOf(app).getNextStartedActivity());
        service.destroy();
        MainService.timerDisposable.dispose();
    }
}

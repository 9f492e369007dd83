package com.security.antivirus.booster.master.ui.main.dialogad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.briveto.comm.config2.ConfigManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DialogAdManagerTest {

    @Test
    public void unlockingShowsTheRandomPromptUnlessOneWasShownWithinTheHour() {
        Application app = RuntimeEnvironment.getApplication();
        ConfigManager.getInstance().init(app);
        // No prompt shown yet (the store is a process-wide singleton).
        ConfigManager.getInstance().getPrefs().put("last_show_launcher_ad", 0L);
        DialogAdManager manager = new DialogAdManager(app);
        manager.start();

        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        Intent prompt = shadowOf(app).getNextStartedActivity();
        assertEquals("com.security.antivirus.booster.master.ui.main.dialogad.LauncherAdActivity", prompt.getComponent().getClassName());
        assertEquals(2, prompt.getIntExtra("type", 0));

        // LauncherAdActivity records each prompt it shows.
        ConfigManager.getInstance().recordLauncherAd();
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        manager.stop();
    }
}

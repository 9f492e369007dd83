/*
 * Exercises MainActivity under Robolectric: the home and tools tiles, the language setting, the
 * update dialog and the back-key exit screen. Every test builds the screen through startMain.
 * Delays in the app advance only when idle moves the main looper's clock, so a wait such as
 * FinishActivity's closing delay is run by hand. clickAndGetStarted first empties the
 * application's queue of started activities, so the intent it reads comes from its own click.
 * Update and quit settings are saved into the ConfigManager singleton before the screen is
 * started, because each test expects the new screen to act on them.
 */
package com.security.antivirus.booster.master.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briveto.comm.config.ConfigModel;
import com.briveto.comm.config2.ConfigManager;
import com.briveto.comm.net.response.IntelPayload;
import com.security.antivirus.booster.master.R;
import com.security.antivirus.booster.master.ui.FinishActivity;
import com.security.antivirus.booster.master.ui.setting.set.SettingNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * The shadow of this application records every startActivity, and the tests read those intents
     * back from it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * setup() runs create, start, postCreate, resume and visible. The extra second of looper time
     * lets work the screen posts during startup run before a test inspects it.
     */
    private MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1000);
        return main;
    }

    /**
     * This advances the main looper's clock by millis and runs every task that falls due, so
     * posted delays take effect without any real waiting.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Returns the short class name of the activity that one click on viewId started, or null when
     * the click started nothing.
     */
    private String clickAndGetStarted(MainActivity main, int viewId) {
        // Each getNextStartedActivity call removes one intent, so this empty loop ends once the
        // queue is drained and returns null.
        while (shadowOf(app).getNextStartedActivity() != null) { }
        // Two seconds pass before the click and one after it, so successive clicks in one test are
        // three seconds of looper time apart.
        idle(2000);
        main.findViewById(viewId).performClick();
        idle(1000);
        Intent started = shadowOf(app).getNextStartedActivity();
        // getShortClassName drops the package only when the class lives in the app's own package.
        // CleanActivity therefore gives ".clean.CleanActivity", while screens from other packages
        // keep their full names, as the assertions below expect.
        return started == null ? null : started.getComponent().getShortClassName();
    }

    @Test
    public void homeAndToolsTilesOpenTheirScreens() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The storage permissions and the mounted state are in place before the screen is created.
        MainActivity main = startMain();
        assertEquals(".clean.CleanActivity", clickAndGetStarted(main, R.id.main_clean));
        assertEquals("com.module.memoryscan.ui.main.MemoryScanActivity", clickAndGetStarted(main, R.id.main_boost));
        assertEquals("com.briveto.batterymodule.BatteryScanActivity", clickAndGetStarted(main, R.id.main_battery));
        assertEquals("com.module.cpu.ui.main.CpuScanActivity", clickAndGetStarted(main, R.id.main_cpu));
        assertEquals("com.briveto.virusmodule.VirusScanActivity", clickAndGetStarted(main, R.id.main_virus));
        assertEquals("com.module.notifymodule.ui.setting.NotifySettingActivity", clickAndGetStarted(main, R.id.text_notify));
        assertEquals("com.module.wifi.ui.WifiScanActivity", clickAndGetStarted(main, R.id.text_wifi));
        assertEquals("com.module.applockmodule.ui.main.AppLockMainActivity", clickAndGetStarted(main, R.id.text_lock));
        assertEquals("com.briveto.photomodule.PrivacyAlbumActivity", clickAndGetStarted(main, R.id.text_photo));
        assertEquals("com.module.browsermodule.ui.main.BrowserSafeActivity", clickAndGetStarted(main, R.id.text_browser));
        assertEquals("com.module.spaceclean.ui.main.BigFileActivity", clickAndGetStarted(main, R.id.text_space));
        assertEquals("com.briveto.systemmodule.SystemInfoActivity", clickAndGetStarted(main, R.id.text_system));
        assertEquals(".ui.setting.set.SettingNewActivity", clickAndGetStarted(main, R.id.about_layout));
    }

    @Test
    public void aLanguagePickedInSettingsRecreatesTheMainScreenInThatLocale() {
        // The controller is kept so that the screen can be read back after the language change.
        // The assertions below expect mainController.get() then to return a different instance.
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity before = mainController.get();
        idle(1000);
        SettingNewActivity settings = Robolectric.buildActivity(SettingNewActivity.class).setup().get();
        idle(500);
        settings.findViewById(R.id.setting_language).performClick();
        idle(500);
        // The list is measured and laid out by hand at 1080 by 5000 pixels so that its rows exist
        // as child views. getChildAt only sees rows that a layout pass has bound.
        RecyclerView list = settings.findViewById(R.id.language_recy);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        // Only the row labelled Deutsch is clicked. If no row matches, nothing is clicked and the
        // pref check below fails.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.language_name);
            if ("Deutsch".contentEquals(name.getText())) {
                list.getChildAt(i).performClick();
            }
        }
        idle(1000);
        // The choice is stored under language_code in the ConfigManager prefs, and auto is what
        // the check reads when nothing was stored.
        assertEquals("de", ConfigManager.getInstance().getPrefs().getString("language_code", "auto"));
        MainActivity recreated = mainController.get();
        assertNotSame(before, recreated);
        // The locale is checked through the first entry of the recreated screen's configuration.
        assertEquals(Locale.GERMAN.getLanguage(), recreated.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void theUpdateDialogShowsForANewerVersionOnly() {
        // With latest version 0, starting the screen must create no dialog. getLatestDialog stays
        // null only if no dialog at all was created earlier in this test.
        ConfigManager.getInstance().saveUpdateConfig(new IntelPayload().setLatestVersion("0").setMinVersion("0").setDescription("old"));
        startMain();
        assertNull(ShadowDialog.getLatestDialog());

        // This save replaces the earlier update config, and a second MainActivity is started to
        // read it. Its dialog must be showing, with the description placed in update_desc.
        ConfigManager.getInstance().saveUpdateConfig(new IntelPayload().setLatestVersion("2").setMinVersion("0").setDescription("What is new"));
        startMain();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("What is new", ((TextView) dialog.findViewById(R.id.update_desc)).getText().toString());
    }

    @Test
    public void backOpensTheExitScreenOnlyWhenTheGuardSaysSo() {
        // With both quit-ad frequencies at 0, the back key must not start FinishActivity. Starting
        // some other screen, or nothing, still passes.
        ConfigManager.getInstance().saveConfig(new ConfigModel().setNatQuitAdFrequency(0).setQuitAdFrequency(0));
        MainActivity main = startMain();
        while (shadowOf(app).getNextStartedActivity() != null) { }
        // onKeyDown is called directly with a back key-down event, not dispatched through the
        // window.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertFalse(next != null && FinishActivity.class.getName().equals(next.getComponent().getClassName()));

        // With both frequencies at 100, a second screen is started. Its back key must start
        // FinishActivity and finish MainActivity.
        ConfigManager.getInstance().saveConfig(new ConfigModel().setNatQuitAdFrequency(100).setQuitAdFrequency(100));
        main = startMain();
        while (shadowOf(app).getNextStartedActivity() != null) { }
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The queue was drained just before the key press, so the first intent here is the one the
        // back key started.
        assertEquals(FinishActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void theExitScreenClosesItselfAfterItsThanks() {
        ConfigManager.getInstance().saveConfig(new ConfigModel().setNatQuitAdFrequency(100).setQuitAdFrequency(100));
        MainActivity main = startMain();
        while (shadowOf(app).getNextStartedActivity() != null) { }
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // FinishActivity is built from the exact intent MainActivity started, so it receives any
        // extras the back key put on it.
        FinishActivity finish = Robolectric.buildActivity(FinishActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertFalse(finish.isFinishing());
        // The exit screen does not finish at once; it has finished itself once two seconds of
        // looper time have passed.
        idle(2000);
        assertTrue(finish.isFinishing());
    }
}

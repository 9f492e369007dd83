/*
 * Runs the virus scan screen end to end on a package manager set up per test, and checks which
 * result page it lands on. setUp gives ConfigManager the application and installs one ordinary
 * app, so each test starts from the same package list plus whatever it adds or removes. The scan
 * finishes off the main thread, so each test waits with runUntil for the result page's views:
 * result_fix_tv marks the page with threats, and btn_again marks the safe page. Outcomes are also
 * read back through ConfigManager's real-time flag and last-scan time.
 */
package com.briveto.virusmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static com.briveto.virusmodule.TestSupport.install;
import static com.briveto.virusmodule.TestSupport.runUntil;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.provider.Settings;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briveto.comm.config2.ConfigManager;
import com.security.antivirus.booster.master.c.AppPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VirusScanTest {
    /**
     * The package the tests install for the scan to report as a threat.
     */
    private static final String LISTED = "com.freegame.smstrojan";
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Initialised before any activity is built, so the scan and the checks read the same
        // config.
        ConfigManager.getInstance().init(app);
        install("com.example.notes", 0);
    }

    @Test
    public void scanListsTheListedAppAndFixEndsOnTheSafePage() throws Exception {
        install(LISTED, 0);
        // As MainFragment3.onVirusClick starts it.
        VirusScanActivity activity = Robolectric.buildActivity(VirusScanActivity.class,
                new Intent(app, VirusScanActivity.class)).setup().get();
        runUntil(() -> activity.findViewById(R.id.result_fix_tv) != null);

        RecyclerView list = activity.findViewById(R.id.result_recy);
        // Position 1 of the result list holds the threat count heading; with one listed app it is
        // in the singular.
        TextView threatTitle = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.title_tv);
        assertEquals("1 threat found", threatTitle.getText().toString());

        activity.findViewById(R.id.result_fix_tv).performClick();
        // Fix must open the system app details page for the listed package, and no second screen.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, detail.getAction());
        assertEquals("package:" + LISTED, detail.getDataString());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The user uninstalls it from the detail page; Fix then turns on real-time scan and ends.
        shadowOf(app.getPackageManager()).removePackage(LISTED);
        runUntil(() -> activity.findViewById(R.id.btn_again) != null);
        assertTrue(ConfigManager.getInstance().isScanRealTime());
        // Any positive value shows that a finished scan was recorded; the exact clock value is not
        // checked.
        assertTrue(ConfigManager.getInstance().getVirusLastScan() > 0);
    }

    @Test
    public void resultPageOutlivesTheActivityBeingRecreated() throws Exception {
        install(LISTED, 0);
        ActivityController<VirusScanActivity> controller = Robolectric.buildActivity(VirusScanActivity.class,
                new Intent(app, VirusScanActivity.class)).setup();
        runUntil(() -> controller.get().findViewById(R.id.result_fix_tv) != null);
        // As after the system ends the process: the page is rebuilt without the scan's models.
        controller.recreate();
        runUntil(() -> controller.get().findViewById(R.id.result_fix_tv) != null);
    }

    @Test
    public void cleanScanWithRealTimeOnGoesStraightToTheSafePageAndRecordsIt() throws Exception {
        // The settings switch writes what the scan reads.
        AppPrefs.setRealTimeScanStart(app, true);
        VirusScanActivity activity = Robolectric.buildActivity(VirusScanActivity.class,
                new Intent(app, VirusScanActivity.class)).setup().get();
        runUntil(() -> activity.findViewById(R.id.btn_again) != null);
        // No threat view at all: with nothing listed, the flow skips the threat page.
        assertNull(activity.findViewById(R.id.result_fix_tv));
        assertTrue(ConfigManager.getInstance().getVirusLastScan() > 0);
    }

    @Test
    public void scanOnAPhoneWithOnlySystemAppsEndsOnItsResultPage() throws Exception {
        // Leaves only a FLAG_SYSTEM package, so the scan finds no ordinary app; the test asks only
        // that the scan reaches some result page rather than hanging.
        shadowOf(app.getPackageManager()).removePackage("com.example.notes");
        install("com.android.settings", ApplicationInfo.FLAG_SYSTEM);
        VirusScanActivity activity = Robolectric.buildActivity(VirusScanActivity.class,
                new Intent(app, VirusScanActivity.class)).setup().get();
        runUntil(() -> activity.findViewById(R.id.result_fix_tv) != null || activity.findViewById(R.id.btn_again) != null);
    }
}

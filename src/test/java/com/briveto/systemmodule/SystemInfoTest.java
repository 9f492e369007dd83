/*
 * Robolectric test of the system info screen. It sets fixed memory, storage, battery and product
 * values, opens the screen explicitly, and compares the shown texts and progress bars with figures
 * worked out from those values. It then taps the three shortcuts, checking which activity each one
 * starts and that the Wi-Fi shortcut is told no Wi-Fi is connected.
 */
package com.briveto.systemmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.briveto.batterymodule.BatteryScanActivity;
import com.module.memoryscan.ui.main.MemoryScanActivity;
import com.module.wifi.ui.WifiScanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class SystemInfoTest {

    private static final long GB = 1024L * 1024 * 1024;

    @Test
    public void systemInfoShowsTheDeviceFiguresAndOpensTheShortcuts() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowBuild.setProduct("sunfish");
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = 3 * GB;
        memory.totalMem = 4 * GB;
        // 3 GB available of 4 GB total is shown as "3GB/4GB" with progress 75, since 3 / 4 = 75%.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        int blocks = (int) (GB / 4096);
        // With 4096-byte blocks, this is 64 GB in total with 16 GB free and available, shown as
        // "Internal: 16GB/64GB" with progress 25, since 16 / 64 = 25%.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 64 * blocks, 16 * blocks, 16 * blocks);
        // A sticky broadcast is delivered to a later registration for battery changes: level 45 of
        // scale 100 and plugged 0 read back as "Battery:45% Not charging".
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_PLUGGED, 0));

        // nothing in the app starts it: an explicit start
        SystemInfoActivity activity = Robolectric.buildActivity(SystemInfoActivity.class,
                new Intent(app, SystemInfoActivity.class)).setup().get();
        // Runs posted work so the texts are filled in before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Build.BRAND, text(activity, R.id.text_device_brand));
        assertEquals(Build.MODEL, text(activity, R.id.text_device_model));
        assertEquals(Build.PRODUCT, text(activity, R.id.text_device_product));
        assertEquals("3GB/4GB", text(activity, R.id.desposite_data));
        assertEquals(75f, ((RoundCornerProgressBar) activity.findViewById(R.id.progressbar_desposite)).getProgress(), 0.01f);
        assertEquals("Internal: 16GB/64GB", text(activity, R.id.memory_data));
        assertEquals(25f, ((RoundCornerProgressBar) activity.findViewById(R.id.progressbar_memory)).getProgress(), 0.01f);
        assertEquals("Battery:45% Not charging", text(activity, R.id.battery_data));
        // No Wi-Fi connection is set up in this test, so the screen reports none.
        assertEquals("Wi-Fi not connected", text(activity, R.id.wifi_data));

        activity.findViewById(R.id.container_Speedup_cpu).performClick();
        assertEquals(MemoryScanActivity.class.getName(), nextStarted(app).getComponent().getClassName());
        activity.findViewById(R.id.container_save_power).performClick();
        assertEquals(BatteryScanActivity.class.getName(), nextStarted(app).getComponent().getClassName());
        activity.findViewById(R.id.container_speedup_wifi).performClick();
        Intent wifi = nextStarted(app);
        assertEquals(WifiScanActivity.class.getName(), wifi.getComponent().getClassName());
        // The default is true, so reading false proves the extra was present and set to false.
        assertFalse(wifi.getBooleanExtra("IS_WIFI_CONNECTED", true));
    }

    private static String text(SystemInfoActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Intent nextStarted(Application app) {
        // Idles first so the click's posted start has run before the next started intent is taken.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }
}

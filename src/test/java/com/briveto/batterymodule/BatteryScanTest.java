/*
 * Robolectric tests of the battery screen as the Battery tile starts it. They install fake
 * packages, wait for the container fragment to change, and check the result list, the end page and
 * whether a second start skips the scan. The first test shows that the checked user apps get
 * optimized and that a repeat start within the hour goes straight to the end page. The second
 * shows that with only a system app nothing is recorded, so the next start scans again.
 */
package com.briveto.batterymodule;

import static com.briveto.virusmodule.TestSupport.install;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.briveto.batterymodule.fragment.BatteryResultFragment;
import com.briveto.batterymodule.fragment.BatteryScanFragment;
import com.briveto.comm.end.ResultEndFragment;
import com.briveto.virusmodule.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BatteryScanTest {

    /**
     * Polls until the container holds a fragment of the given type, then returns that fragment.
     */
    private static Fragment runUntil(BatteryScanActivity activity, Class<?> type) throws InterruptedException {
        TestSupport.runUntil(() -> type.isInstance(activity.getSupportFragmentManager().findFragmentById(R.id.container)));
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static BatteryScanActivity startFromTile(Application app) {
        // MainFragment3's Battery tile starts it with a plain intent
        return Robolectric.buildActivity(BatteryScanActivity.class,
                new Intent(app, BatteryScanActivity.class)).setup().get();
    }

    @Test
    public void batteryTileListsUserAppsOptimizesTheCheckedOnesOnceAnHour() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Three running user apps, one stopped app and one system app; the summary counts 3 apps,
        // so the stopped and system packages are not among those listed.
        install("com.example.mail", 0);
        install("com.example.maps", 0);
        install("com.example.chat", 0);
        install("com.example.stopped", ApplicationInfo.FLAG_STOPPED);
        install("com.android.system", ApplicationInfo.FLAG_SYSTEM);

        BatteryScanActivity activity = startFromTile(app);
        Fragment shown = runUntil(activity, BatteryResultFragment.class);
        assertTrue(shown instanceof BatteryResultFragment);
        RecyclerView list = shown.getView().findViewById(R.id.result_recy);
        // Lets the list lay out its rows before their views are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Four items, as read here: the summary row the next lines find inside the list, plus the
        // three counted apps.
        assertEquals(4, list.getAdapter().getItemCount());
        TextView summary = list.findViewById(R.id.battery_list_apps);
        assertEquals("3 apps are draining your battery", summary.getText().toString());

        // untick one app: the summary counts two, the minutes are 3-7 for each checked app
        list.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        summary = list.findViewById(R.id.battery_list_apps);
        assertEquals("2 apps are draining your battery", summary.getText().toString());
        assertEquals("00", ((TextView) list.findViewById(R.id.battery_time_hour)).getText().toString());
        int minutes = Integer.parseInt(((TextView) list.findViewById(R.id.battery_time_minute)).getText().toString());
        // Two checked apps at 3 to 7 minutes each give 6 to 14 minutes in total, and the hour
        // field stays 00.
        assertTrue(minutes >= 6 && minutes <= 14);

        shown.getView().findViewById(R.id.battery_cool_down).performClick();
        shown = runUntil(activity, ResultEndFragment.class);
        assertTrue(shown instanceof ResultEndFragment);
        // The end page must report the same minute total the result list showed before the tap.
        assertEquals("Battery life extended by " + minutes + "min",
                ((TextView) shown.getView().findViewById(R.id.end_title)).getText().toString());
        // the end page's ripples are drawn inside their circle
        View ripple = shown.getView().findViewById(R.id.ripple_view);
        List<Float> clipWidths = new ArrayList<>();
        ((View) ripple.getParent()).draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)) {
            @Override
            public boolean clipPath(Path path, Region.Op op) {
                RectF bounds = new RectF();
                path.computeBounds(bounds, true);
                clipWidths.add(bounds.width());
                return true;
            }
        });
        // Passes when some clip path is exactly as wide as the ripple view; on failure the message
        // lists every width seen.
        assertTrue(clipWidths.toString(), clipWidths.contains((float) ripple.getWidth()));

        // within the hour the screen goes straight to the end page
        shown = startFromTile(app).getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(shown instanceof ResultEndFragment);
        assertEquals("Battery is already optimized",
                ((TextView) shown.getView().findViewById(R.id.end_title)).getText().toString());
    }

    @Test
    public void batteryScanWithNoUserAppsEndsOptimizedAndStaysDue() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        install("com.android.system", ApplicationInfo.FLAG_SYSTEM);
        // With only a system package there is nothing to list, so the scan ends directly on the
        // end page.
        Fragment shown = runUntil(startFromTile(app), ResultEndFragment.class);
        assertEquals("Battery is already optimized",
                ((TextView) shown.getView().findViewById(R.id.end_title)).getText().toString());
        // nothing was optimized, so no scan is recorded and the next visit scans again
        shown = startFromTile(app).getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(shown instanceof BatteryScanFragment);
    }
}

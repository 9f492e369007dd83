/*
 * Tests the memory boost screen's two paths, chosen by the static MemoryScanActivity.lastScanTime.
 * A last boost older than 15 minutes plays the rocket animation and counts the installed apps. A
 * newer one goes straight to the result. The first test installs three packages and hooks fragment
 * view creation to catch the count label before its fragment is replaced. It then waits with
 * runUntil while Glide decodes on its own threads.
 */
package com.module.memoryscan;

import static com.briveto.virusmodule.TestSupport.install;
import static com.briveto.virusmodule.TestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.briveto.comm.end.ResultEndFragment;
import com.module.memoryscan.ui.main.MemoryAnimationFragment;
import com.module.memoryscan.ui.main.MemoryScanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class MemoryScanTest {

    @Test
    public void boostTileCountsTheUserAppsAndShowsTheFreedShare() throws Exception {
        for (String name : new String[]{"com.example.mail", "com.example.maps", "com.example.chat"}) {
            // Three packages, so the count label must end on "3".
            install(name, 0);
        }
        // the last boost was more than 15 minutes ago, so the rocket animation runs
        MemoryScanActivity.lastScanTime = System.currentTimeMillis() - 16 * 60 * 1000L;
        // MainFragment3's Boost tile starts it with a plain intent (for result 10)
        ActivityController<MemoryScanActivity> controller = Robolectric.buildActivity(MemoryScanActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MemoryScanActivity.class)).create();
        MemoryScanActivity activity = controller.get();
        TextView[] count = new TextView[1];
        // Registered after create but before start, so the callback is in place before the
        // animation fragment's view exists. That view is replaced by the result, so its label is
        // kept in a one-element array that the inner class can write.
        activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, Bundle state) {
                if (f instanceof MemoryAnimationFragment) count[0] = v.findViewById(R.id.textMain);
            }
        }, false);
        controller.start().resume().visible();

        // the rocket GIF decodes on Glide's threads
        runUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ResultEndFragment);
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals("3", count[0].getText().toString());
        String title = ((TextView) shown.getView().findViewById(R.id.end_title)).getText().toString();
        // The title must match as a whole, for example "18% of memory freed". Passing the title as
        // the assert message shows it on failure.
        Matcher freed = Pattern.compile("(\\d+)% of memory freed").matcher(title);
        assertTrue(title, freed.matches());
        int percent = Integer.parseInt(freed.group(1));
        // Any share from 10 to 30 percent is accepted, since the test does not fix the value.
        assertTrue(title, percent >= 10 && percent <= 30);
    }

    @Test
    public void boostWithinFifteenMinutesGoesStraightToTheResult() {
        // 14 minutes ago is inside the 15-minute window, so no animation runs and the result shows
        // after a single idle.
        MemoryScanActivity.lastScanTime = System.currentTimeMillis() - 14 * 60 * 1000L;
        MemoryScanActivity activity = Robolectric.buildActivity(MemoryScanActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MemoryScanActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(shown instanceof ResultEndFragment);
        assertEquals("Memory is already optimized",
                ((TextView) shown.getView().findViewById(R.id.end_title)).getText().toString());
    }
}

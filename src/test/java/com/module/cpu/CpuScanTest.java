/*
 * Drives the CPU scan screen from start to result. The animation fragment is shown first. The test
 * then waits for Lottie to load its composition off the main thread. Finally it advances the main
 * looper's clock until ResultEndFragment replaces the animation.
 */
package com.module.cpu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.briveto.comm.end.ResultEndFragment;
import com.example.cpumodule.R;
import com.module.cpu.ui.main.CpuAnimationFragment;
import com.module.cpu.ui.main.CpuScanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CpuScanTest {

    @Test
    public void cpuTilePlaysTheAnimationThenShowsTheResult() throws Exception {
        // MainFragment3's CPU tile starts it with a plain intent
        CpuScanActivity activity = Robolectric.buildActivity(CpuScanActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CpuScanActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof CpuAnimationFragment);
        LottieAnimationView lottie = activity.findViewById(R.id.imgBg);
        // the animation file is parsed on Lottie's thread
        for (int i = 0; i < 1000 && lottie.getComposition() == null; i++) {
            // Polls up to 1000 times with a real 10 ms sleep, about 10 s at most. The looper is
            // idled each time so the composition's main-thread callback is delivered.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(lottie.getComposition());
        // The animation file must last 2000 ms, with 1 ms of tolerance.
        assertEquals(2000f, lottie.getComposition().getDuration(), 1f);

        // 6000 ms of fake time covers the 2000 ms animation and the wait before the switch to the
        // result fragment.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(shown instanceof ResultEndFragment);
        assertEquals("Optimized", ((TextView) shown.getView().findViewById(R.id.end_title)).getText().toString());
    }
}

/*
 * Checks that FallbackAdLoader walks its slot list in order: a slot that fails to fill is skipped
 * silently, and the next slot that fills is reported once and shown.
 */
package com.briveto.comm.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.FrameLayout;

import com.briveto.admodule.AdType;
import com.briveto.admodule.ad.AdListener2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FallbackAdLoaderTest {

    @Test
    public void aFailingFirstSlotFallsBackToTheNextOne() {
        Context context = RuntimeEnvironment.getApplication();
        // An empty AdMob unit id gets no fill; the Facebook slot after it fills.
        FallbackAdLoader loader = new FallbackAdLoader(context, new ArrayList<>(Arrays.asList(
                new AdSlot(AdType.ADMOB_BANNER, ""), new AdSlot(AdType.FB_BANNER, "fb-banner"))));
        List<String> events = new ArrayList<>();
        // The listener records each event in order, so the test can check both which callbacks
        // arrived and how many times.
        loader.setListener(new AdListener2() {
            @Override
            public void onAdLoaded() {
                events.add("loaded");
            }

            @Override
            public void onAdFailed() {
                events.add("failed");
            }

            @Override
            public void onAdShown() {
                events.add("shown");
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
            }
        });

        loader.loadAd();
        // Idling the main looper runs the posted load callbacks before the assertions.
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one event arrives: the first slot's failure is not passed to the listener while
        // a later slot remains.
        assertEquals(Arrays.asList("loaded"), events);
        assertTrue(loader.isReady());
        FrameLayout container = new FrameLayout(context);
        loader.show(container);
        // The view placed in the container is the Facebook banner, which proves the second slot
        // was the one used.
        assertTrue(container.getChildAt(0) instanceof com.facebook.ads.AdView);
    }
}

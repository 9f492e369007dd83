/*
 * Static view helpers: a time-based click throttle and visibility toggles. hide uses GONE, so the
 * view also gives up its layout space.
 */
package com.briveto.basemodule.app;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * View helpers; a throttled click runs its block only when at least interval ms have passed since
 * the last run.
 */
public final class ClickUtils {

    private ClickUtils() {
    }

    public static <T extends View> void setOnThrottledClick(final T view, final long interval, final Function1<? super T, Unit> block) {
        view.setOnClickListener(new View.OnClickListener() {
            // Per listener, so each view keeps its own timer. It starts at 0, so the first click
            // always runs.
            private long lastClickTime;

            @Override
            public void onClick(View v) {
                long now = System.currentTimeMillis();
                // For example, with interval 500, taps at 1000, 1300 and 1600 ms run the first and
                // third. The skipped tap doesn't move lastClickTime.
                if (now - lastClickTime >= interval) {
                    lastClickTime = now;
                    // Passes the typed view given to setOnThrottledClick, not the View argument v,
                    // so the block keeps its type T.
                    block.invoke(view);
                }
            }
        });
    }

    public static void show(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void hide(View view) {
        view.setVisibility(View.GONE);
    }
}

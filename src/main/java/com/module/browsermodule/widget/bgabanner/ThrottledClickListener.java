/*
 * Click listener that passes a click on to onThrottledClick only when more than 1000 ms have
 * passed since the last click it passed on.
 */
package com.module.browsermodule.widget.bgabanner;

import android.view.View;

public abstract class ThrottledClickListener implements View.OnClickListener {
    private int intervalMillis;
    private long lastClickTime;

    public abstract void onThrottledClick(View v);

    public ThrottledClickListener() {
        this.intervalMillis = 1000;
        this.lastClickTime = 0;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        long currentTimeMillis = System.currentTimeMillis();
        // Dropped clicks don't reset the timer. Because lastClickTime starts at 0, the first click
        // passes.
        if (currentTimeMillis - this.lastClickTime > ((long) this.intervalMillis)) {
            this.lastClickTime = currentTimeMillis;
            onThrottledClick(view);
        }
    }
}

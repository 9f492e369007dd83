/*
 * Scroller whose two startScroll overloads both run for the fixed duration given to the
 * constructor, whatever duration the caller asks for.
 */
package com.module.browsermodule.widget.bgabanner;

import android.content.Context;
import android.widget.Scroller;

public class DurationScroller extends Scroller {
    private int duration;

    public DurationScroller(Context context, int duration) {
        super(context);
        this.duration = 1000;
        this.duration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration parameter is ignored here as well, so both overloads use the field's value.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
}

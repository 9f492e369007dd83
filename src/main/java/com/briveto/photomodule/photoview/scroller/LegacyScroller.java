/*
 * Adapts android.widget.Scroller to ScrollerCompat by forwarding each call to it. Scroller has no
 * overscroll, so flings here stop at their bounds.
 */
package com.briveto.photomodule.photoview.scroller;

import android.content.Context;
import android.widget.Scroller;

public class LegacyScroller extends ScrollerCompat {
    private final Scroller mScroller;

    public LegacyScroller(Context context) {
        mScroller = new Scroller(context);
    }

    @Override
    public boolean computeScrollOffset() {
        // Returns false once the scroll has finished, which ends the caller's animation loop.
        return mScroller.computeScrollOffset();
    }

    @Override
    public void fling(int startX, int startY, int velocityX, int velocityY,
                      int minX, int maxX, int minY, int maxY, int overX, int overY) {
        // overX and overY are dropped because Scroller.fling takes only the eight position,
        // velocity and bound arguments, so a fling clamps at min and max with no overshoot.
        mScroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY,
                maxY);
    }

    @Override
    public void forceFinished(boolean finished) {
        mScroller.forceFinished(finished);
    }

    @Override
    public int getCurrX() {
        return mScroller.getCurrX();
    }

    @Override
    public int getCurrY() {
        return mScroller.getCurrY();
    }

    @Override
    public boolean isFinished() {
        return mScroller.isFinished();
    }
}

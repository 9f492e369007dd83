/*
 * Adapts OverScroller to ScrollerCompat, passing fling bounds and overscroll distances straight
 * through. Every other method also forwards directly. The exception is computeScrollOffset, which
 * first runs one extra computation when mNeedsFlush is set and then clears the flag.
 */
package com.briveto.photomodule.photoview.scroller;

import android.annotation.TargetApi;
import android.content.Context;
import android.widget.OverScroller;

@TargetApi(9)
public class GingerbreadScroller extends ScrollerCompat {
    protected final OverScroller mScroller;
    /**
     * Read and cleared only in computeScrollOffset; while false, that method makes a single call.
     */
    private boolean mNeedsFlush = false;

    public GingerbreadScroller(Context context) {
        mScroller = new OverScroller(context);
    }

    @Override
    public boolean computeScrollOffset() {
        // Run one extra computation first when a flush is pending
        if (mNeedsFlush) {
            mScroller.computeScrollOffset();
            mNeedsFlush = false;
        }
        // True while the animation is still running; callers read getCurrX and getCurrY after this
        // advances the position.
        return mScroller.computeScrollOffset();
    }

    @Override
    public void fling(int startX, int startY, int velocityX, int velocityY,
                      int minX, int maxX, int minY, int maxY, int overX, int overY) {
        // overX and overY let the fling go past the min and max bounds by that many pixels before
        // springing back.
        mScroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY,
                maxY, overX, overY);
    }

    @Override
    public void forceFinished(boolean finished) {
        // Passing true stops the animation where it is, so isFinished reports true.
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

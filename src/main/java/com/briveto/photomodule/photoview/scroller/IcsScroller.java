/*
 * Shares GingerbreadScroller's OverScroller but computes each offset with one call, never taking
 * the pending-flush step.
 */
package com.briveto.photomodule.photoview.scroller;

import android.annotation.TargetApi;
import android.content.Context;

@TargetApi(14)
public class IcsScroller extends GingerbreadScroller {

    public IcsScroller(Context context) {
        super(context);
    }

    @Override
    public boolean computeScrollOffset() {
        return mScroller.computeScrollOffset();
    }
}

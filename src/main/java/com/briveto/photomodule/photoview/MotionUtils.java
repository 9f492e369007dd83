/*
 * Static helper for decoding packed MotionEvent action values.
 */
package com.briveto.photomodule.photoview;

import android.view.MotionEvent;

public final class MotionUtils {

    /**
     * The pointer index packed into a pointer down/up action.
     */
    public static int getPointerIndex(int action) {
        // Example: 0x0105, ACTION_POINTER_DOWN for the second pointer, masks to 0x0100 and shifts
        // by 8 to give index 1.
        return (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    }
}

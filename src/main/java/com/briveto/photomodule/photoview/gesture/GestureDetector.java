/*
 * Common contract for touch detectors that feed gestures to one listener and report drag or scale
 * state.
 */
package com.briveto.photomodule.photoview.gesture;

import android.view.MotionEvent;

public interface GestureDetector {

    boolean isScaling();

    boolean isDragging();

    void setListener(OnGestureListener listener);

    boolean onTouchEvent(MotionEvent ev);

}

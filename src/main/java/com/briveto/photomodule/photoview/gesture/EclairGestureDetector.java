/*
 * Tracks one active pointer through multi-touch events, so that the inherited single-pointer drag
 * and fling logic reads coordinates from the right finger. onTouchEvent updates the active pointer
 * id on down, up, cancel and pointer-up. It then resolves mActivePointerIndex before handing the
 * event to the superclass, whose calls to getEventX and getEventY read that index. When the active
 * finger lifts while others stay down, the last position moves to the replacement finger, so the
 * next move does not jump.
 */
package com.briveto.photomodule.photoview.gesture;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.MotionEvent;

import com.briveto.photomodule.photoview.MotionUtils;

@TargetApi(5)
public class EclairGestureDetector extends CupcakeGestureDetector {

    /**
     * Pointer ids stay stable while indices shift as fingers come and go, so the id is kept across
     * events and set to INVALID_POINTER_ID between gestures.
     */
    private int mActivePointerId = MotionEvent.INVALID_POINTER_ID;
    /**
     * Re-derived from mActivePointerId on every event before the superclass reads coordinates.
     */
    private int mActivePointerIndex = 0;

    public EclairGestureDetector(Context context) {
        super(context);
    }

    @Override
    float getEventX(MotionEvent e) {
        // Any exception from the indexed read, such as for an index not present in this event,
        // falls back to the event's first pointer.
        try {
            return e.getX(mActivePointerIndex);
        } catch (Exception exception) {
            return e.getX();
        }
    }

    @Override
    float getEventY(MotionEvent e) {
        try {
            return e.getY(mActivePointerIndex);
        } catch (Exception exception) {
            return e.getY();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        // Masking strips the pointer-index bits, so ACTION_POINTER_UP matches whichever finger
        // lifted.
        final int actionCode = action & MotionEvent.ACTION_MASK;
        switch (actionCode) {
            case MotionEvent.ACTION_DOWN: {
                mActivePointerId = ev.getPointerId(0);
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                mActivePointerId = MotionEvent.INVALID_POINTER_ID;
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                final int pointerIndex = MotionUtils.getPointerIndex(action);
                final int pointerId = ev.getPointerId(pointerIndex);
                if (pointerId == mActivePointerId) {
                    // This was our active pointer going up. Choose a
                    // new
                    // active pointer and adjust accordingly.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    // With fingers at indices 0 and 1, lifting index 0 promotes index 1; lifting
                    // any other index promotes index 0.
                    mActivePointerId = ev.getPointerId(newPointerIndex);
                    // Resetting the last position to the new finger keeps the next move delta from
                    // spanning the gap between two fingers.
                    mLastX = ev.getX(newPointerIndex);
                    mLastY = ev.getY(newPointerIndex);
                }
                break;
            }
        }

        // With no active pointer, id 0 is looked up instead; an id absent from the event yields
        // -1, which the getters' fallback absorbs.
        mActivePointerIndex = ev.findPointerIndex(
                mActivePointerId != MotionEvent.INVALID_POINTER_ID ? mActivePointerId
                        : 0);

        // The superclass runs the drag and fling logic using the index just set.
        return super.onTouchEvent(ev);
    }
}

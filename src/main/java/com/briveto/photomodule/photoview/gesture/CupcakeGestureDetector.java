package com.briveto.photomodule.photoview.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import com.briveto.photomodule.photoview.log.LoggerProvider;

public class CupcakeGestureDetector implements GestureDetector {

    private VelocityTracker mVelocityTracker;
    private boolean mIsDragging;

    float mLastX;
    float mLastY;

    final float mTouchSlop;
    final float mMinimumFlingVelocity;
    protected OnGestureListener mListener;

    public CupcakeGestureDetector(Context context) {
        final ViewConfiguration configuration = ViewConfiguration
                .get(context);
        mMinimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mTouchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public void setListener(OnGestureListener listener) {
        this.mListener = listener;
    }

    /**
     * Return the X coordinate of the current finger event.
     * Subclasses may override this to read a specific pointer.
     * @param e the event to inspect
     * @return the x coordinate
     */
    float getEventX(MotionEvent e) {
        return e.getX();
    }

    /**
     * Return the Y coordinate of the current finger event.
     * Subclasses may override this to read a specific pointer.
     * @param e the event to inspect
     * @return the Y coordinate
     */
    float getEventY(MotionEvent e) {
        return e.getY();
    }

    @Override
    public boolean isDragging() {
        return mIsDragging;
    }

    @Override
    public boolean isScaling() {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                mVelocityTracker = VelocityTracker.obtain();
                if (null != mVelocityTracker) {
                    mVelocityTracker.addMovement(ev);
                } else {
                    LoggerProvider.get().info("CupcakeGestureDetector", "Velocity tracker is null");
                }

                mLastX = getEventX(ev);
                mLastY = getEventY(ev);
                mIsDragging = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                final float x = getEventX(ev);
                final float y = getEventY(ev);
                final float dx = x - mLastX;
                final float dy = y - mLastY;

                if (!mIsDragging) {
                    // Use Pythagoras to see if drag length is larger than
                    // touch slop
                    mIsDragging = Math.sqrt((dx * dx) + (dy * dy)) >= mTouchSlop;
                }

                if (mIsDragging) {
                    mListener.onDrag(dx, dy);
                    mLastX = x;
                    mLastY = y;

                    if (null != mVelocityTracker) {
                        mVelocityTracker.addMovement(ev);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                // Recycle Velocity Tracker
                if (null != mVelocityTracker) {
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (mIsDragging) {
                    if (null != mVelocityTracker) {
                        mLastX = getEventX(ev);
                        mLastY = getEventY(ev);

                        // Compute velocity in pixels per second
                        mVelocityTracker.addMovement(ev);
                        mVelocityTracker.computeCurrentVelocity(1000);

                        final float vX = mVelocityTracker.getXVelocity(), vY = mVelocityTracker
                                .getYVelocity();

                        // If the velocity is greater than minVelocity, perform a fling
                        if (Math.max(Math.abs(vX), Math.abs(vY)) >= mMinimumFlingVelocity) {
                            mListener.onFling(mLastX, mLastY, -vX,
                                    -vY);
                        }
                    }
                }

                // Recycle Velocity Tracker
                if (null != mVelocityTracker) {
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }
                break;
            }
        }

        return true;
    }

}

/*
 * Attaches a platform GestureDetector to a PhotoView through its OnTouchListener and forwards
 * confirmed single taps to the current OnTapListener. The listener can be set or replaced at any
 * time after construction; taps before that are dropped.
 */
package com.briveto.photomodule.photoview;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reports single taps on a PhotoView; the view's own zoom and pan still get every touch.
 */
public class PhotoTapHelper {

    public interface OnTapListener {
        void onViewTap(View view, float x, float y);
    }

    private OnTapListener listener;

    /**
     * Setting the touch listener here replaces any earlier OnTouchListener on the view.
     */
    public PhotoTapHelper(final PhotoView photoView) {
        final GestureDetector detector = new GestureDetector(photoView.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        if (listener != null) {
                            listener.onViewTap(photoView, e.getX(), e.getY());
                        }
                        // onSingleTapConfirmed waits out the double-tap window, so a double tap
                        // never also reports a single tap.
                        return true;
                    }
                });
        photoView.setOnTouchListener((v, event) -> {
            detector.onTouchEvent(event);
            // Returning false lets the event go on to PhotoView.onTouchEvent, which handles zoom
            // and pan.
            return false;
        });
    }

    public void setOnTapListener(OnTapListener listener) {
        this.listener = listener;
    }
}

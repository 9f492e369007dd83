/*
 * Interception decides when a vertical drag past the touch slop belongs to this layout.
 * onTouchEvent then turns each move into an offset change of dy divided by the header height.
 * setOffset clamps the result, applies it as a negative top margin on the first child and reports
 * it to the listener.
 */
package com.module.browsermodule.ui.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Vertical layout whose first child is a header that a vertical drag folds away (drag up) and
 * brings back (drag down, only while the listener says the content is at its top). The offset
 * runs from 1 (header fully shown) to 0 (folded). Without content the header stays fully shown.
 */
public class StickyLayout extends LinearLayout {
    private final int touchSlop;
    private OnStickyOffsetListener listener;
    private boolean hasContent = true;
    private float offset = 1;
    private float lastY;

    public StickyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnStickyOffsetListener(OnStickyOffsetListener listener) {
        this.listener = listener;
    }

    public void setHasContent(boolean hasContent) {
        this.hasContent = hasContent;
        if (!hasContent) {
            // Forced open here because, with no content, both touch handlers return false, so no
            // drag could unfold the header later.
            setOffset(1);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!hasContent || getChildCount() == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastY;
                if (Math.abs(dy) > touchSlop) {
                    // Upward drags are taken while any header is still shown; downward drags only
                    // while part of it is hidden and the listener reports the content at its top.
                    // Otherwise the child keeps the gesture.
                    boolean fold = dy < 0 && offset > 0;
                    boolean unfold = dy > 0 && offset < 1 && listener != null && listener.isContentAtTop(event);
                    if (fold || unfold) {
                        // Reset so the first consumed move is measured from the point of
                        // interception and not from ACTION_DOWN, which avoids a jump of the slop
                        // distance.
                        lastY = event.getY();
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!hasContent || getChildCount() == 0) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            int headerHeight = getChildAt(0).getHeight();
            if (headerHeight > 0) {
                // Example: with a 200 px header, a finger moving up 50 px lowers the offset by
                // 0.25, from 1 to 0.75; a header not yet laid out (height 0) is left as it is.
                setOffset(offset + (event.getY() - lastY) / headerHeight);
            }
            lastY = event.getY();
        }
        // Returns true for every action, so this view keeps receiving the rest of a gesture it has
        // taken.
        return true;
    }

    /**
     * Folds the header by moving it up by (1 - offset) of its height.
     */
    private void setOffset(float newOffset) {
        newOffset = Math.max(0, Math.min(1, newOffset));
        if (newOffset == offset || getChildCount() == 0) {
            return;
        }
        offset = newOffset;
        View header = getChildAt(0);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) header.getLayoutParams();
        // Example: an offset of 0.75 on a 200 px header gives a top margin of -50.
        params.topMargin = -Math.round((1 - offset) * header.getHeight());
        header.setLayoutParams(params);
        if (listener != null) {
            listener.onStickyOffsetChanged(offset);
        }
    }

    public interface OnStickyOffsetListener {
        /**
         * Whether the content below the header shows its top, so a downward drag may unfold it.
         */
        boolean isContentAtTop(MotionEvent event);

        void onStickyOffsetChanged(float offset);
    }
}

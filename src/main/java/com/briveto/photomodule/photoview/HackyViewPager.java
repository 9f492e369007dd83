/*
 * Otherwise a plain ViewPager; only touch interception differs, so paging and adapters work as
 * usual.
 */
package com.briveto.photomodule.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that survives the pointer-index errors it throws while a page is pinch-zoomed.
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false leaves the event with the child page, so the pinch carries on
            // instead of crashing the app.
            return false;
        }
    }
}

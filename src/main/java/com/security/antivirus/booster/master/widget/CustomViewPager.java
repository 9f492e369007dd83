/*
 * Lets the swipe gesture be turned off at runtime while setCurrentItem still works. Both touch
 * entry points return false when scrolling is disabled.
 */
package com.security.antivirus.booster.master.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping can be switched off; pages can still be changed from code.
 */
public class CustomViewPager extends ViewPager
{
    /**
     * Swiping is on by default.
     */
    private boolean canScroll = true;

    public CustomViewPager(Context context)
    {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll)
    {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        // When scrolling is off, super is never called, so the pager never starts a drag and the
        // touches go to the page's children.
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        // Returning false here also keeps the pager from consuming touches that reach it directly.
        return canScroll && super.onTouchEvent(ev);
    }
}

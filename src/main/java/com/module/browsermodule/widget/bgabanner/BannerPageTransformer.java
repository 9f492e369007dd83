/*
 * Sorts ViewPager page transforms into three cases by position and builds the transformer that
 * matches a PageTransformerType; subclasses supply only the visual change for each case.
 */
package com.module.browsermodule.widget.bgabanner;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public abstract class BannerPageTransformer implements ViewPager.PageTransformer {
    public abstract void transformLeft(View view, float f);

    public abstract void transformOffscreen(View view, float f);

    public abstract void transformRight(View view, float f);

    /**
     * Each listed type maps to its own class, and the default branch also yields the no-op
     * transformer. A null type throws NullPointerException at the switch.
     */
    public static BannerPageTransformer create(PageTransformerType pageTransformerType) {
        switch (pageTransformerType) {
            case Default:
                return new DefaultPageTransformer();
            case Alpha:
                return new AlphaPageTransformer();
            default:
                return new DefaultPageTransformer();
        }
    }

    @Override // androidx.viewpager.widget.ViewPager.PageTransformer
    public void transformPage(View page, float position) {
        // The boundaries are inclusive: -1 and 0 count as left and 1 counts as right, so only
        // positions beyond ±1 are off screen.
        if (position < -1.0f) {
            transformOffscreen(page, position);
        } else if (position <= 0.0f) {
            transformLeft(page, position);
        } else if (position <= 1.0f) {
            transformRight(page, position);
        } else {
            transformOffscreen(page, position);
        }
    }
}

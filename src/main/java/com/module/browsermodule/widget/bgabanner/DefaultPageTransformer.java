/*
 * Leaves pages untouched in all three position cases, so the ViewPager keeps its plain slide;
 * create also falls back to this class.
 */
package com.module.browsermodule.widget.bgabanner;

import android.view.View;

public class DefaultPageTransformer extends BannerPageTransformer {
    @Override
    public void transformOffscreen(View view, float f) {
    }

    @Override
    public void transformLeft(View view, float f) {
    }

    @Override
    public void transformRight(View view, float f) {
    }
}

/*
 * Fades banner pages by their ViewPager position: pages beyond one page away turn invisible, and
 * neighbouring pages fade toward a floor of 0.4.
 */
package com.module.browsermodule.widget.bgabanner;

import android.view.View;

import androidx.core.view.ViewCompat;

public class AlphaPageTransformer extends BannerPageTransformer {
    private float minAlpha;

    public AlphaPageTransformer() {
        this.minAlpha = 0.4f;
    }

    @Override
    public void transformOffscreen(View view, float f) {
        ViewCompat.setAlpha(view, 0.0f);
    }

    @Override
    public void transformLeft(View view, float f) {
        // Position runs from -1 to 0 here, so alpha rises linearly from minAlpha to 1; at -0.5 it
        // is 0.4 + 0.6 * 0.5 = 0.7.
        ViewCompat.setAlpha(view, this.minAlpha + ((1.0f - this.minAlpha) * (1.0f + f)));
    }

    @Override
    public void transformRight(View view, float f) {
        ViewCompat.setAlpha(view, this.minAlpha + ((1.0f - this.minAlpha) * (1.0f - f)));
    }
}

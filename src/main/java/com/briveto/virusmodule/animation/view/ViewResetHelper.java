/*
 * Puts a view back in its untransformed state: full opacity, unit scale, no translation or
 * rotation, pivot at its centre, and no interpolator or start delay on its animator.
 */
package com.briveto.virusmodule.animation.view;

import android.view.View;

import androidx.core.view.ViewCompat;

public final class ViewResetHelper {
    public static void resetView(View view) {
        ViewCompat.setAlpha(view, 1.0f);
        ViewCompat.setScaleY(view, 1.0f);
        ViewCompat.setScaleX(view, 1.0f);
        ViewCompat.setTranslationY(view, 0.0f);
        ViewCompat.setTranslationX(view, 0.0f);
        ViewCompat.setRotation(view, 0.0f);
        ViewCompat.setRotationY(view, 0.0f);
        ViewCompat.setRotationX(view, 0.0f);
        // The pivot uses integer division, so a 101-pixel view pivots at 50, and an unmeasured
        // view pivots at 0.
        ViewCompat.setPivotY(view, view.getMeasuredHeight() / 2);
        ViewCompat.setPivotX(view, view.getMeasuredWidth() / 2);
        ViewCompat.animate(view).setInterpolator(null).setStartDelay(0);
    }
}

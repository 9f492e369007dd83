/*
 * Static builders for ObjectAnimators and an AnimatorSet that move views vertically while changing
 * alpha, plus a helper that stops an animator without firing its listeners.
 */
package com.module.notifymodule.utilsother;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

public class NotifyAnimations {

    /**
     * All four views fade from 1 to 0 over 1500 ms while rising in steps of size: with size 26,
     * fourImg ends at -78, threeImg at -52, twoImg at -26, and oneImg stays at 0. The set's
     * duration and accelerate interpolator override those of the children.
     */
    public static AnimatorSet createStackAnimator(View oneImg, View twoImg, View threeImg, View fourImg, float size) {
        ObjectAnimator animator4 = createTranslateAlphaAnimator(fourImg, 1500L, 0, 0, -size * 3, 1, 0);
        ObjectAnimator animator3 = createTranslateAlphaAnimator(threeImg, 1500L, 0, 0, -size * 2, 1, 0);
        ObjectAnimator animator2 = createTranslateAlphaAnimator(twoImg, 1500L, 0, 0, -size, 1, 0);
        ObjectAnimator animator1 = createTranslateAlphaAnimator(oneImg, 1500L, 0, 0, 0, 1, 0);

        AnimatorSet showAnimatorSet = new AnimatorSet();
        showAnimatorSet.setDuration(1500L);
        showAnimatorSet.setInterpolator(new AccelerateInterpolator());
        showAnimatorSet.playTogether(animator4, animator3, animator2, animator1);

        return showAnimatorSet;
    }

    public static void cancelAnimator(Animator animator) {
        if (animator != null) {
            // Listeners are removed first, so end() jumps to the final values without calling
            // onAnimationEnd.
            animator.removeAllListeners();
            animator.end();
            animator.cancel();
        }
    }

    public static ObjectAnimator createTranslateAlphaAnimator(View mView, long duration, long startDelay, float fromByY, float toByY, float fromAlpha, float toAlpha) {
        // Both properties run on one animator, so they share its timing and start delay.
        PropertyValuesHolder valuesByYHolder = PropertyValuesHolder.ofFloat("translationY", fromByY, toByY);
        PropertyValuesHolder valuesAlphaHolder = PropertyValuesHolder.ofFloat("alpha", fromAlpha, toAlpha);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(mView, valuesByYHolder, valuesAlphaHolder);
        animator.setStartDelay(startDelay);
        animator.setDuration(duration);
        return animator;
    }
}

/*
 * Static factories for property animators on Android views. Each builds an animator with its
 * duration set and returns it unstarted, so the caller decides when to start, chain or combine it.
 * animateSlideOut builds on animateTranslationAndAlpha, and cancelAnimator tears an animator down.
 */
package com.module.browsermodule.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.view.View;

import com.module.browsermodule.R;

public class AnimationUtils2 {

    /**
     * The int bounds are widened to float because ofFloat drives the float translationY property.
     */
    public static ObjectAnimator animateTranslationY(View target, int start, int end,
                                                     long duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "translationY", start, end);
        animator.setDuration(duration);
        return animator;
    }

    public static ObjectAnimator animateTranslationX(View target, float start, float end,
                                                     long duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "translationX", start, end);
        animator.setDuration(duration);
        return animator;
    }

    /**
     * Both axes share the same bounds, so scaling stays proportional, and the duration set on the
     * AnimatorSet overrides each child's own.
     */
    public static AnimatorSet animateScale(View target, float start, float end, long duration) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(target, "scaleX", start, end);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(target, "scaleY", start, end);
        animatorSet.setDuration(duration);
        animatorSet.play(objectAnimator1).with(objectAnimator2);
        return animatorSet;
    }

    public static ObjectAnimator animateRotationY(View target, float start, float end,
                                                  int repeat, long duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "rotationY", start, end);
        // A repeat count of 0 plays once, and ValueAnimator.INFINITE (-1) repeats until cancelled.
        animator.setRepeatCount(repeat);
        animator.setDuration(duration);
        return animator;
    }

    public static ObjectAnimator animateMarginTop(View target, float start, float end) {
        // The "marginTop" name is resolved by reflection to a setMarginTop(float) method on the
        // target, such as the one X5WebView provides; a target without that method is not
        // animated.
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "marginTop", start, end);
        animator.setDuration(350L);
        return animator;
    }

    public static ObjectAnimator animateSlideOut(Context context, View target) {
        // Moves the view down from one layout_dimens_56 height above its place to rest while
        // fading it from transparent to opaque.
        final ObjectAnimator slideOut = animateTranslationAndAlpha(target, 300L, 0L,
                -context.getResources().getDimension(R.dimen.layout_dimens_56), 0F, 0F, 1F);
        // Replaces the 300 ms passed above, so the animation lasts 350 ms.
        slideOut.setDuration(350L);
        slideOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                cancelAnimator(slideOut);
            }
        });
        return slideOut;
    }

    public static void cancelAnimator(Animator animator) {
        if (animator != null) {
            // Listeners are removed first so that end() and cancel() fire no end or cancel
            // callbacks; end() jumps the target to its final values before cancel() runs.
            animator.removeAllListeners();
            animator.end();
            animator.cancel();
        }
    }

    public static ObjectAnimator animateTranslationAndAlpha(View target, long duration, long delay,
                                                            float fromY, float toY,
                                                            float fromAlpha, float toAlpha) {
        PropertyValuesHolder translationY = PropertyValuesHolder.ofFloat("translationY", fromY, toY);
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", fromAlpha, toAlpha);
        // Both properties share one animator, so position and alpha change in lockstep with the
        // same delay and duration.
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(target, translationY, alpha);
        objectAnimator.setStartDelay(delay);
        objectAnimator.setDuration(duration);
        return objectAnimator;
    }
}

package com.briveto.basemodule.helper;

import android.animation.ValueAnimator;
import android.view.animation.Interpolator;

/**
 * Singleton that builds int ValueAnimators. One call creates the animator, sets its duration,
 * interpolator and listener, and starts it. The running animator is returned so the caller can
 * cancel it or add to it.
 */
public final class AnimatorUtils {
    public static final AnimatorUtils instance;

    public final ValueAnimator createIntAnimator(int start, int end, long duration, Interpolator interpolator, ValueAnimator.AnimatorUpdateListener listener) {
        // A null interpolator or listener throws here, before any animator is created.
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(interpolator, "interpolator");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(listener, "listener");
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(animator, "animator");
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(listener);
        // The animator is already running when returned, so callers should not start it again.
        animator.start();
        return animator;
    }

    static {
        AnimatorUtils animatorUtils = new AnimatorUtils();
        instance = animatorUtils;
    }

    private AnimatorUtils() {
    }
}

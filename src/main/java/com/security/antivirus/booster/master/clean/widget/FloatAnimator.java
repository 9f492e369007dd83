/*
 * Drives a float progress value with a ValueAnimator and reports every frame to a callback. start
 * begins a ten-second run and marks it running. animateTo and quickAnimateTo each replace the
 * current animator with one that runs from the last reported progress to a new target, over ten
 * seconds or 100 ms. stop, and the end of a quick run, clear the running flag. start must come
 * first, because both animateTo methods use the animator it creates.
 */
package com.security.antivirus.booster.master.clean.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

public class FloatAnimator {
    private ProgressCallback callback;
    private ValueAnimator animator;

    /**
     * Last value passed to the callback; each replacement animator starts here, so a new run
     * continues from where the old one stopped.
     */
    private float progress;

    private boolean running;

    public FloatAnimator(ProgressCallback callback) {
        this.callback = callback;
    }

    public void start() {
        if (running) {
            return;
        }
        running = true;
        animator = ValueAnimator.ofFloat(0, 0);
        animator.setDuration(10 * 1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (callback == null) {
                    return;
                }
                progress = (float) animation.getAnimatedValue();
                callback.onProgress(progress);
            }
        });
        animator.start();
    }

    public void animateTo(long value) {
        // Pinning the old animator to the current progress before end() means its final update
        // reports the same value instead of jumping to its old target.
        animator.setFloatValues(progress);
        animator.end();
        // The long target is widened to float; a target below the current progress makes the run
        // count down.
        animator = ValueAnimator.ofFloat(progress, value);
        animator.setDuration(10 * 1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (callback == null) {
                    return;
                }
                progress = (float) animation.getAnimatedValue();
                callback.onProgress(progress);
            }
        });
        animator.start();
    }

    public void quickAnimateTo(long value) {
        animator.setFloatValues(progress);
        animator.end();
        animator = ValueAnimator.ofFloat(progress, value);
        animator.setDuration(100);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                callback.onProgress(progress);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Only a quick run clears running when it finishes, which lets start begin a fresh
                // run afterwards.
                running = false;
            }
        });
        animator.start();
    }

    public void stop() {
        if (!running) {
            return;
        }
        // Clearing the flag first lets start run again; end() jumps the animator to its final
        // value and fires that last update.
        running = false;
        animator.end();
    }

    public interface ProgressCallback {
        void onProgress(float value);
    }
}

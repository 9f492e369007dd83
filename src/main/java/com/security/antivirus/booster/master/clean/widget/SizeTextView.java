/*
 * Shows a byte count that counts upward. Each setSize with a larger value animates from the shown
 * size to the new one over three seconds and writes the formatted size on every frame. Values that
 * are not larger are ignored, and detaching from the window ends a running count.
 */
package com.security.antivirus.booster.master.clean.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.security.antivirus.booster.master.clean.lib.utils.SizeFormatter;

public class SizeTextView extends AppCompatTextView {
    private float size;
    private ValueAnimator animator;

    public SizeTextView(Context context) {
        super(context);
    }

    public SizeTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SizeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void cancelAnimation() {
        if (animator != null && animator.isRunning()) {
            animator.end();
        }
    }

    public void setSize(long value) {
        // Counts only upward, so showing 500 and asking for 300 does nothing.
        if (size >= value) {
            return;
        }
        if (animator != null && animator.isRunning()) {
            // Pinning the old run to the current size before end() keeps the text from jumping to
            // the old target before the new run starts.
            animator.setFloatValues(size);
            animator.end();
        }
        animator = ValueAnimator.ofFloat(size, value);
        animator.addUpdateListener(animation -> updateSize(animation));
        animator.setDuration(3000);
        animator.start();
    }

    private void updateSize(ValueAnimator animation) {
        size = (Float) animation.getAnimatedValue();
        // The float is truncated to whole bytes before formatting, so 1023.9 is shown as 1023.
        setText(SizeFormatter.formatSize((long) size));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        size = 0;
        cancelAnimation();
    }
}

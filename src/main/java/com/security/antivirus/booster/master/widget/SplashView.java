/*
 * Draws a faint full track and a progress arc whose sweep comes from a ValueAnimator. Each
 * animation frame stores the new angle and calls invalidate, and onDraw redraws both arcs centred
 * in the view's largest square. When the sweep ends, the listener set at that moment is told.
 */
package com.security.antivirus.booster.master.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The "preparing" ring of the first start: playAnimation sweeps it full once, then tells the
 * listener (read when the sweep ends, so it may be set after playAnimation).
 */
public class SplashView extends View
{
    /**
     * The length of one full sweep, in milliseconds.
     */
    private static final long DURATION = 1500;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private float sweep;
    private OnAnimatorEndListener listener;

    public SplashView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // The stroke is 4 dp converted to pixels. Example: at density 2 it is 8 px.
        float stroke = 4 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        // The track is the progress colour with a low alpha byte, so only a faint ring shows
        // before the sweep.
        trackPaint.setColor(Color.parseColor("#332E7D32"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        // The round cap makes the arc's ends rounded; the track has no ends, so it does not need
        // one.
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#2E7D32"));
    }

    public void playAnimation()
    {
        // The animated value is in degrees, from 0 to a full circle.
        ValueAnimator animator = ValueAnimator.ofFloat(0, 360);
        animator.setDuration(DURATION);
        animator.addUpdateListener(animation -> {
            sweep = (float) animation.getAnimatedValue();
            // Redrawing is not automatic; without invalidate the stored sweep would not appear
            // until the next layout pass.
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                if (listener != null)
                {
                    listener.onAnimatorEnd();
                }
            }
        });
        animator.start();
    }

    public void setOnAnimatorEndListener(OnAnimatorEndListener listener)
    {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // The stroke is centred on the path. Insetting by its width keeps the whole stroke inside
        // the view.
        float inset = trackPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        // Example: a 200×100 view with an 8 px stroke gives size 100 and a ring from (58, 8) to
        // (142, 92).
        ring.set((getWidth() - size) / 2 + inset, (getHeight() - size) / 2 + inset,
                (getWidth() + size) / 2 - inset, (getHeight() + size) / 2 - inset);
        canvas.drawArc(ring, 0, 360, false, trackPaint);
        // -90 puts the start at the top, and the positive sweep runs clockwise.
        canvas.drawArc(ring, -90, sweep, false, progressPaint);
    }

    public interface OnAnimatorEndListener
    {
        void onAnimatorEnd();
    }
}

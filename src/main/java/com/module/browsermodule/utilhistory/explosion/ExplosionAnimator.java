/*
 * A ValueAnimator that paints a grid of particles onto a host view's canvas, passing the current
 * animated value to each one as its progress factor. The host calls draw from its own onDraw. Each
 * draw invalidates the view again, so frames keep coming while the animator is started.
 */
package com.module.browsermodule.utilhistory.explosion;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class ExplosionAnimator extends ValueAnimator {
    private Particle[][] particles;
    private View view;
    private Paint paint;

    public ExplosionAnimator(View view, Particle[][] particles, Paint paint) {
        this.view = view;
        this.particles = particles;
        this.paint = paint;
    }

    // 刷新页面
    public void draw(Canvas canvas) {
        // When the animator is not started, nothing is drawn and the view is not invalidated,
        // which ends the redraw loop.
        if (!isStarted()) {
            return;
        }
        // 这里调用每个particle的draw
        for (Particle[] a : particles) {
            for (Particle p : a) {
                // The cast requires the animator to produce Float values, for example ones set
                // through setFloatValues.
                p.draw(canvas, paint, (float) this.getAnimatedValue());
            }
        }
        view.invalidate();
    }


    @Override
    public void start() {
        super.start();
        // This invalidation triggers the first draw; after that, draw keeps the loop going.
        view.invalidate();
    }
}

/*
 * Animates a burst of small colored circles scattering from a badge. The constructor samples a 15
 * by 15 grid of colors from a bitmap and builds one particle per sample. The animator then runs a
 * value from 0 to 1.4, and each draw call moves every particle to that value and paints the
 * visible ones. draw has to be called with a canvas from outside, and each call, like start, asks
 * the drag view to redraw its expanded region so frames keep coming.
 */
package com.module.notifymodule.utilsother.bgabadge;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

import com.briveto.basemodule.helper.DensityUtils;

import java.util.Random;

public class BadgeExplodeAnimator extends ValueAnimator {
    private static final Interpolator interpolator = new AccelerateInterpolator(0.6F);
    /**
     * Static sizes in pixels, shared by all instances and reset from the current view's density by
     * each constructor; Particle.update reads radius directly.
     */
    private static float maxRadius;
    private static float spread;
    private static float radius;
    private static float minRadius;
    private Particle[] particles;
    private Paint paint;
    private DragBadgeView dragView;
    private Rect expandedRect;
    private Rect anchorRect;

    public BadgeExplodeAnimator(DragBadgeView dragView, Rect anchorRect, Bitmap blastBitmap) {
        // Runs the value to 1.4 so that update, which divides by 1.4, sees progress from 0 to 1
        // over the 300 ms.
        this.setFloatValues(0.0F, 1.4F);
        this.setDuration(300L);
        this.setInterpolator(interpolator);
        maxRadius = DensityUtils.dpToPx(5.0F, dragView.getContext());
        spread = DensityUtils.dpToPx(20.0F, dragView.getContext());
        radius = DensityUtils.dpToPx(2.0F, dragView.getContext());
        minRadius = DensityUtils.dpToPx(1.0F, dragView.getContext());
        this.paint = new Paint();
        this.dragView = dragView;
        this.anchorRect = anchorRect;
        // Dirty region for redraws: the anchor grown by three of its widths and heights on each
        // side, e.g. a 20 by 20 anchor at (100,100) gives (40,40)-(180,180).
        this.expandedRect = new Rect(this.anchorRect.left - this.anchorRect.width() * 3, this.anchorRect.top - this.anchorRect.height() * 3, this.anchorRect.right + this.anchorRect.width() * 3, this.anchorRect.bottom + this.anchorRect.height() * 3);
        this.particles = new Particle[225];
        Random rand = new Random(System.currentTimeMillis());
        // The bitmap is cut into 17 steps per axis and only the interior points 1 to 15 are
        // sampled, skipping the edges; a 170 px wide bitmap samples x = 10, 20, ..., 150.
        int blastBitmapPartWidth = blastBitmap.getWidth() / 17;
        int blastBitmapPartHeight = blastBitmap.getHeight() / 17;

        for(int iy = 0; iy < 15; ++iy) {
            for(int ix = 0; ix < 15; ++ix) {
                this.particles[iy * 15 + ix] = this.createParticle(blastBitmap.getPixel((ix + 1) * blastBitmapPartWidth, (iy + 1) * blastBitmapPartHeight), rand);
            }
        }

    }

    private Particle createParticle(int color, Random r) {
        Particle p = new Particle();
        p.color = color;
        p.radius = radius;
        // About one particle in five grows to between 2 and 5 dp; the rest shrink to between 1 and
        // 2 dp.
        if(r.nextFloat() < 0.2F) {
            p.endRadius = radius + (maxRadius - radius) * r.nextFloat();
        } else {
            p.endRadius = minRadius + (radius - minRadius) * r.nextFloat();
        }

        // One roll picks the flight type: below 0.2 keeps the full drift and base peak, 0.2 to 0.8
        // raises the peak by up to 20% and keeps 60% of the drift, 0.8 and up raises the peak and
        // keeps 30%.
        float peak = r.nextFloat();
        p.peakHeight = (float)this.anchorRect.height() * (0.2F + r.nextFloat() * 0.18F);
        p.peakHeight = peak < 0.2F?p.peakHeight:p.peakHeight + p.peakHeight * 0.2F * r.nextFloat();
        p.drift = (float)this.anchorRect.height() * (r.nextFloat() - 0.5F) * 1.8F;
        p.drift = peak < 0.2F?p.drift:(peak < 0.8F?p.drift * 0.6F:p.drift * 0.3F);
        // slope and curve make y trace a parabola over the horizontal offset that rises by
        // peakHeight at half the drift and is back at originY at the full drift.
        p.slope = 4.0F * p.peakHeight / p.drift;
        p.curve = -p.slope / p.drift;
        // Particles start around the anchor's right edge (center plus half the width), jittered by
        // up to half the spread either way on both axes.
        p.originX = this.anchorRect.centerX() + spread * (r.nextFloat() - 0.5F) + this.anchorRect.width() / 2;
        p.x = p.originX;
        p.y = p.originY = (float)this.anchorRect.centerY() + spread * (r.nextFloat() - 0.5F);
        p.fadeInStart = r.nextFloat() * 0.14F;
        p.fadeOutStart = r.nextFloat() * 0.4F;
        p.alpha = 1.0F;
        return p;
    }

    public void draw(Canvas canvas) {
        if(!this.isStarted()) {
            return;
        }

        // Every particle is advanced to the same animated value; those outside their window or
        // fully faded get alpha 0 and are skipped.
        for(int i = 0; i < this.particles.length; ++i) {
            Particle p = this.particles[i];
            p.update(((Float)this.getAnimatedValue()).floatValue());
            if(p.alpha > 0.0F) {
                this.paint.setColor(p.color);
                // The fade is applied on top of the sampled color's own alpha.
                this.paint.setAlpha((int)((float)Color.alpha(p.color) * p.alpha));
                canvas.drawCircle(p.x, p.y, p.radius, this.paint);
            }
        }

        // Requesting another redraw after every frame keeps the animation moving for as long as
        // the animator is started.
        this.invalidate();
    }

    @Override
    public void start() {
        super.start();
        this.invalidate();
    }

    /**
     * postInvalidate limits the redraw to the expanded region and may be called from any thread.
     */
    private void invalidate() {
        dragView.postInvalidate(this.expandedRect.left, this.expandedRect.top, this.expandedRect.right, this.expandedRect.bottom);
    }

    private class Particle {
        int color;
        float x;
        float y;
        float radius;
        float alpha;
        float originX;
        float originY;
        float slope;
        float curve;
        float fadeInStart;
        float fadeOutStart;
        float drift;
        float peakHeight;
        float endRadius;

        private Particle() {
        }

        public void update(float value) {
            value /= 1.4F;
            // Each particle lives only inside its own window, from fadeInStart to 1 - fadeOutStart
            // of the normalized progress; scaledTime maps that window to 0..1 and time stretches
            // it to 0..1.4.
            if(value >= this.fadeInStart && value <= 1.0F - this.fadeOutStart) {
                float scaledTime = (value - this.fadeInStart) / (1.0F - this.fadeInStart - this.fadeOutStart);
                float time = 1.4F * scaledTime;
                // Fully opaque until 70% of the window, then linear down to 0, e.g. scaledTime
                // 0.85 gives alpha 0.5.
                this.alpha = 1.0F - (scaledTime < 0.7F?0.0F:(scaledTime - 0.7F) / 0.3F);
                // horizontal offset from the origin; the vertical position follows a parabola over it
                float offset = this.drift * time;
                this.x = this.originX + offset;
                // Expanded, this is originY - 4 * peakHeight * time * (1 - time): at time 0.5 the
                // particle is peakHeight above its origin, at 1 level again, and by 1.4 it has
                // dropped 2.24 peakHeights below.
                this.y = (float)((double)this.originY - (double)this.curve * Math.pow((double)offset, 2.0D)) - offset * this.slope;
                // Radius moves linearly and overshoots past endRadius by time 1.4, e.g. going from
                // 2 dp toward 1.5 dp ends at 1.3 dp.
                this.radius = BadgeExplodeAnimator.radius + (this.endRadius - BadgeExplodeAnimator.radius) * time;
            } else {
                this.alpha = 0.0F;
            }
        }
    }
}

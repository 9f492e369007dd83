/*
 * One dust dot driven by a Point animator. Each frame copies the animated point into its position
 * and fades alpha out as the run advances, and a drawer reads it through the getters.
 */
package com.security.antivirus.booster.master.clean.widget;

import android.animation.ValueAnimator;
import android.graphics.Point;

public class DustParticle implements ValueAnimator.AnimatorUpdateListener {
    private Point position = new Point();
    private int radius = 4;
    private float alpha = 0;

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Point point = (Point) animation.getAnimatedValue();
        position.set(point.x, point.y);
        // Fraction 0 gives alpha 1, fraction 0.25 gives 0.75, and the end of the run gives 0.
        alpha = 1 - animation.getAnimatedFraction();
    }

    public int getX() {
        return position.x;
    }

    public int getY() {
        return position.y;
    }

    public float getAlpha() {
        return alpha;
    }

    public int getRadius() {
        return radius;
    }
}

/*
 * One animated particle: draw first moves its state to the given progress factor through update,
 * then paints it through render, so subclasses supply both steps.
 */
package com.module.browsermodule.utilhistory.explosion;

import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class Particle {
    abstract protected void update(float factor);

    abstract protected void render(Canvas canvas, Paint paint);

    public void draw(Canvas canvas, Paint paint, float factor) {
        update(factor);
        render(canvas, paint);
    }
}

/*
 * A circle view that fills itself with the paint of the RippleAnimationView given to its last
 * constructor, clipped to a circle of half its width; that constructor also makes it invisible.
 */
package com.briveto.comm.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;

/**
 * 波纹
 */
public class RippleCircleView extends View {
    private RippleAnimationView animationView;
    private Path clipPath = new Path();
    public RippleCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public RippleCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public RippleCircleView(RippleAnimationView animationView) {
        this(animationView.getContext(), null);
        this.animationView = animationView;
        setVisibility(View.INVISIBLE);
    }
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        clipPath.addCircle(w / 2, h / 2, w / 2, Path.Direction.CCW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Radius uses the smaller side but the clip uses half the width: a 100 by 60 view fills a
        // radius-30 circle at (30, 30) inside a radius-50 clip at (50, 30).
        int radius = Math.min(getWidth(), getHeight()) / 2;
        canvas.clipPath(clipPath, Region.Op.INTERSECT);
        canvas.drawCircle(radius, radius, radius, animationView.paint);
    }
}

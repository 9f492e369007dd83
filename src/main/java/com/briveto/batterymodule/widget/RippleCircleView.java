/*
 * Draws a filled circle clipped to a circular path, using the paint of the RippleAnimationView
 * that created it; the view starts invisible.
 */
package com.briveto.batterymodule.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;

public class RippleCircleView extends View {

    public RippleCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RippleCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    private RippleAnimationView animationView;
    private Path path = new Path();
    public RippleCircleView(RippleAnimationView v) {
        this(v.getContext(), null);
        animationView = v;
        setVisibility(INVISIBLE);
    }
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The clip circle is built once the size is known, centred in the view with a radius of
        // half the width.
        path.addCircle(w / 2, h / 2, w / 2, Path.Direction.CCW);
    }
    @Override
    protected void onDraw(Canvas canvas) { //绘制动画
        //绘制外圆
        int radius = Math.min(this.getWidth(), this.getHeight()) / 2;
        // Clipping to the path keeps the drawing inside the circle. The drawn circle's radius is
        // half the smaller side, so a 200 by 100 view gives 50, centred at (50, 50).
        canvas.clipPath(path, Region.Op.INTERSECT);
        canvas.drawCircle(radius, radius, radius, animationView.paint);
    }
}

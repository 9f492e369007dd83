/*
 * One ripple circle: a plain View that fills a circle using its owner's shared paint, while the
 * owner's animators change its scale.
 */
package com.briveto.basemodule.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class RippleCircleView extends View {


    private com.briveto.basemodule.widget.RippleAnimationView owner;

    public RippleCircleView(com.briveto.basemodule.widget.RippleAnimationView owner) {
        this(owner.getContext(), null);
        this.owner = owner;
        // The circle stays hidden until the owner's startRippleAnimation shows it.
        setVisibility(View.INVISIBLE);
    }

    public RippleCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RippleCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is half the shorter side, centered, so a 300x300 view gets radius 150 at
        // (150, 150).
        float radius = Math.min(getWidth(), getHeight()) / 2;
        canvas.drawCircle(radius, radius, radius, owner.paint);
    }
}

/*
 * Draws a white check mark that traces itself in over two seconds. onSizeChanged builds the
 * three-point stroke, scales it to the smaller side and starts an animator over the path's length.
 * Each animation frame stores the current length and invalidates the view, and onDraw cuts that
 * much of the path out and strokes it.
 */
package com.briveto.admodule.test;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class RightViewOld extends View {

    private Paint paint;
    private int size;
    private int side;
    private PathMeasure pathMeasure;
    private float animatedLength;
    private ValueAnimator animator;
    private Path path;

    public RightViewOld(Context context) {
        this(context, null);
    }

    public RightViewOld(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RightViewOld(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }

    private void initPaint(Context context) {
        // Round caps and a corner effect soften the ends and the bend of the thick 15-pixel
        // stroke.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(15);
        paint.setStyle(Paint.Style.STROKE);
        paint.setPathEffect(new CornerPathEffect(5f));
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The mark is scaled to the shorter side, so in a non-square view it fits a square at the
        // top left.
        this.size = Math.min(w,h);

        side = Math.min(w, h);
        Path path = new Path();
        // For a 200-pixel side the points are (56, 88.8), (90, 132) and (150, 68), so the stroke
        // runs down to the bend and then up and to the right.
        path.moveTo((float) (size * 0.28), (float) (size * 0.444));
        path.lineTo((float) (size * 0.45), (float) (size * 0.66));
        path.lineTo((float) (size * 0.75), (float) (size * 0.34));

        this.path = new Path(path);
        // forceClosed is false, so the open stroke is measured as drawn; in the 200-pixel example
        // its length is about 55 + 87.7 = 142.7.
        pathMeasure = new PathMeasure(this.path, false);
        // Each size change builds a new animator and restarts the tracing from zero length.
        animator = ValueAnimator.ofFloat(0, pathMeasure.getLength());
        animator.setDuration(2000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animatedLength = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        setLayerType(LAYER_TYPE_SOFTWARE, paint);
        Path dst = new Path();
        // startWithMoveTo set to true makes the extracted piece begin at the start of the path. At
        // length 55 in the example only the down stroke is drawn, and the up stroke grows after
        // that.
        pathMeasure.getSegment(0, animatedLength, dst, true);
        canvas.drawPath(dst, paint);
    }
}

/*
 * Draws a tick mark that strokes itself in once, when the view first gets a size. onSizeChanged
 * builds a three-point path from fractions of the smaller side, shrinks it about the view centre
 * and starts an 800 ms animator over the path's length. Each update copies the leading part of
 * that path into segment and invalidates, and onDraw strokes segment with the white round-capped
 * paint. Once size is set, later size changes return early, so the path is built and played one
 * time per view.
 */
package com.briveto.comm.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * 对勾动画
 */
public class RightView extends View {

    private int size;
    private int cachedSize;
    private Paint paint;
    private Path scaledPath;
    private Path segment = new Path();
    private PathMeasure pathMeasure;
    private int               animatedValue;
    private ValueAnimator     animator;
    private Matrix    matrix = new Matrix();
    public ValueAnimator getmAnimator() {
        return animator;
    }

    public RightView(Context context) {
        this(context, null);
    }

    public RightView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RightView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayerType(LAYER_TYPE_SOFTWARE, paint);
        initPaint(context);
    }

    // 初始化画笔
    private void initPaint(Context context) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(20);
        paint.setStyle(Paint.Style.STROKE);
        paint.setPathEffect(new CornerPathEffect(5));
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 避免重复执行
        if (size != 0)
            return;
        if (animator != null && animator.isRunning())
            return;
        this.size = Math.min(w, h);
        this.cachedSize = Math.min(w, h);
        Path path = new Path();
        path.moveTo((float) (size * 0.28), (float) (size * 0.444));
        path.lineTo((float) (size * 0.45), (float) (size * 0.66));
        path.lineTo((float) (size * 0.75), (float) (size * 0.34));
        scaledPath = new Path(path);
        // Halves x and scales y to 0.4 about the view centre, so the tick shrinks toward the
        // middle; in a 200 by 100 view the first point (28, 44.4) becomes (100 + (28 - 100) * 0.5,
        // 50 + (44.4 - 50) * 0.4) = (64, 47.76).
        matrix.setScale(0.5f, 0.4f, w / 2.0f, h / 2.0f);
        scaledPath.transform(matrix);
        pathMeasure = new PathMeasure(scaledPath, false);
        // The end value is the path length cut to an int, so the last frame can stop less than one
        // pixel short of the full tick.
        animator = ValueAnimator.ofInt(0, (int) pathMeasure.getLength());
        animator.setDuration(800);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animatedValue = (int) animation.getAnimatedValue();
                pathMeasure.getSegment(0, animatedValue, segment, true);
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Before the first animator update segment is empty, so nothing is drawn.
        canvas.drawPath(segment, paint);
    }

}

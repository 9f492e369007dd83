/*
 * Moves an image view along a path of Point values. It is registered as a ValueAnimator update
 * listener, and each frame places the view's left and top edges at the animated point. The start,
 * end and control points are only stored through their setters; the per-frame move reads just the
 * animator's current value.
 */
package com.security.antivirus.booster.master.clean.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class BezierImageView extends AppCompatImageView implements ValueAnimator.AnimatorUpdateListener {
    private Point startPoint;
    private Point endPoint;
    private Point controlPoint;

    public BezierImageView(Context context) {
        this(context, null);
    }

    public BezierImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BezierImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setStartPoint(Point startPoint) {
        this.startPoint = startPoint;
    }

    public void setEndPoint(Point endPoint) {
        this.endPoint = endPoint;
    }

    public void setControllPoint(Point controllPoint) {
        this.controlPoint = controllPoint;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast expects an animator whose values are Points, for example one built with
        // ofObject and a Point evaluator; any other value type throws ClassCastException.
        Point point = (Point) animation.getAnimatedValue();
        setX(point.x);
        setY(point.y);
        invalidate();
    }
}

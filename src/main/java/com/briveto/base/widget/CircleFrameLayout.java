/*
 * Clips a FrameLayout's drawing to a circle: init prepares a reusable Path, onSizeChanged rebuilds
 * it for each new size, and onDraw applies it to the canvas.
 */
package com.briveto.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CircleFrameLayout extends FrameLayout {

    private Path clipPath;

    public CircleFrameLayout(@NonNull Context context) {
        super(context);
        init();
    }

    public CircleFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // ViewGroups skip onDraw by default, so turning that off is what makes the clip in onDraw
        // run.
        setWillNotDraw(false);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        clipPath = new Path();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clipPath.reset();
        // The circle fits the shorter side and is centered; a 200x100 view gives center (100, 50)
        // and radius 50, and integer division drops any half pixel.
        clipPath.addCircle(w / 2, h / 2, Math.min(w, h) / 2, Path.Direction.CCW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.clipPath(clipPath, Region.Op.INTERSECT);
        super.onDraw(canvas);
    }
}

/*
 * Clips a FrameLayout and everything in it to a circle. onSizeChanged rebuilds a circular path
 * from the new size, and draw intersects the canvas clip with that path before normal drawing
 * runs.
 */
package com.briveto.basemodule.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public final class CircleLayout extends FrameLayout {
    private final Path path = new Path();

    public CircleLayout(Context context) {
        super(context);
        // Without this flag the layout may skip its own draw pass. Software layers keep the path
        // clip working even where hardware acceleration does not support clipPath.
        setWillNotDraw(false);

        // mark layer type to software
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public CircleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public CircleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldw, int oldh) {
        // Resetting first makes a resize replace the circle rather than add a second one. The
        // circle is centered with radius half the width, so a 200x200 view gets radius 100 at
        // (100, 100).
        path.reset();
        path.addCircle(width / 2, height / 2, width / 2, Path.Direction.CCW);
    }

    @Override
    public void draw(Canvas canvas) {
        int s = Math.min(getWidth(), getHeight()) / 2;
        if (canvas != null) {
            // Setting the clip before super.draw cuts the background, the content and the children
            // to the circle.
            canvas.clipPath(path, Region.Op.INTERSECT);
        }
        super.draw(canvas);
    }
}

/*
 * Draws a horizontal bar: a background plus two filled segments that start at the left edge, each
 * sized as a percentage of the view width. setFirstFragment and setSecondFragent store a
 * percentage, refresh the cached size from the current layout and request a redraw. onMeasure also
 * records the sizes from the measure specs. The second segment is drawn over the first, so it
 * hides the first wherever the two overlap.
 */
package com.module.spaceclean.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.module.spaceclean.R;

public class MyBigFileProcessBar extends View {

    /**
     * drawWidth is scratch space that onDraw reuses for each segment in turn.
     */
    int viewWidth, viewHeight, drawWidth;
    Paint paint = new Paint();

    /**
     * Percentages of the view width; 0 draws nothing and 100 fills the whole bar.
     */
    int firstProgress = 0;
    int secondProgress = 0;

    public MyBigFileProcessBar(Context context) {
        super(context);
        initPaint();
    }

    public MyBigFileProcessBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public MyBigFileProcessBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public void setFirstFragment(int firstDraw) {
        firstProgress = firstDraw;
        // Takes the laid-out size so the redraw uses the current dimensions.
        viewWidth = getWidth();
        viewHeight = getHeight();
        invalidate();
    }

    public void setSecondFragent(int secondDraw) {
        secondProgress = secondDraw;
        viewWidth = getWidth();
        viewHeight = getHeight();
        invalidate();
    }


    /**
     * 确定view尺寸
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // These are the spec sizes, not the final measured size; the setters later overwrite them
        // with getWidth and getHeight.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
    }

    /**
     * 画矩形
     */
    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(getResources().getColor(R.color.my_process_bg));
        Rect bgRectF = new Rect(0, 0, viewWidth, viewHeight);
        canvas.drawRect(bgRectF, paint);
        paint.setColor(getResources().getColor(R.color.second_color));
        // Integer math truncates the result. With a width of 400, a first value of 60 gives 240 px
        // in second_color, and a second value of 25 gives 100 px in first_color on top of it.
        drawWidth = viewWidth * firstProgress / 100;
        RectF firstProcess = new RectF(0, 0, drawWidth, viewHeight);
        canvas.drawRect(firstProcess, paint);

        paint.setColor(getResources().getColor(R.color.first_color));
        drawWidth = viewWidth * secondProgress / 100;
        Rect secondRect = new Rect(0, 0, drawWidth, viewHeight);
        canvas.drawRect(secondRect, paint);
    }

    /**
     * 初始化paint
     */
    public void initPaint() {
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }
}

/*
 * Draws a flat horizontal progress bar: a full-size background rectangle, with a filled rectangle
 * over it whose width is the progress percentage of the measured width. onMeasure sets the size.
 * Colors come from resources unless a setter replaces them. Progress changes either directly
 * through setProgress or through an ObjectAnimator that drives the same property over time.
 */
package com.briveto.basemodule.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.briveto.basemodule.R;

public class HorizontalProgress extends View {
    private Paint progressPaint;
    private Paint backgroundPaint;

    // Values.
    private float progress = 0;
    /**
     * Field initializers run after the View constructor, so getResources is usable here. These
     * defaults feed the paints built in initPaints.
     */
    private int color = getResources().getColor(R.color.progressbar_progress_ff30c166);
    private int backgroundColor = getResources().getColor(R.color.progressbar_bg_ffd7dbd9);
    /**
     * This is only a default, because onMeasure overwrites barHeight with the measured height.
     */
    private float barHeight = getResources().getDimension(R.dimen.layout_dimens_3);
    private float barWidth = 0;

    ObjectAnimator progressAnimator;

    public HorizontalProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    // Init utility paints.
    private void initPaints(Context context) {
        // Background paint.
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStyle(Paint.Style.FILL);

        // Actual progress paint
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(color);
        progressPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Progress is a percentage from 0 to 100. With barWidth 300 and progress 40, the filled
        // part is 300 * 40 / 100 = 120 pixels.
        float barWidthLimitedByValue = barWidth * progress / 100;

        // Drawing background
        canvas.drawRect(0, 0, barWidth, barHeight, backgroundPaint);

        // Drawing actual progress
        canvas.drawRect(0, 0, barWidthLimitedByValue, barHeight, progressPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int minw = getSuggestedMinimumWidth();
        int minh = getSuggestedMinimumHeight();
        // getDefaultSize takes the spec size for AT_MOST and EXACTLY, and the suggested minimum
        // for UNSPECIFIED, so the bar fills the space it is offered.
        barHeight = getDefaultSize(minh, heightMeasureSpec);
        barWidth = getDefaultSize(minw, widthMeasureSpec);
        setMeasuredDimension((int) barWidth, (int) barHeight);
    }


    public float getProgress() {
        return progress;
    }

    /**
     * Sets new value for {@link #progress}
     * and initiates redraw operation.
     *
     * @param progress New value for {@link #progress}
     */
    public void setProgress(float progress) {
        // Values above 100 are capped at 100. Values below 0 are stored unchanged.
        this.progress = progress <= 100 ? progress : 100;
        invalidate();
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        progressPaint.setColor(color);
        invalidate();
        requestLayout();

    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        backgroundPaint.setColor(backgroundColor);
        invalidate();
        requestLayout();

    }

    public void setProgressWithAnimation(float progress) {
        int duration = 1500;
        animateProgress(progress, duration);
    }

    public void animateProgress(float progress, int duration) {

        // Cancelling the earlier animator keeps two animators from writing progress at the same
        // time.
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }

        // Given one value, ObjectAnimator starts from the current getProgress result and calls
        // setProgress on each frame. The cap and the redraw in setProgress therefore apply to
        // every step.
        progressAnimator = ObjectAnimator.ofFloat(this, "progress", progress);
        progressAnimator.setDuration(duration);
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.start();

    }

}

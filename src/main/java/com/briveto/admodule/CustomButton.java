/*
 * Paints a moving diagonal shine over a button. Each size change rebuilds the gradient shader and
 * restarts an endless animator whose value shifts the shader sideways. Every animation frame
 * requests a redraw, and onDraw paints the shader over the whole button after the normal button
 * drawing. Attaching restarts a stopped animator and detaching cancels it, so frames stop while
 * the view is detached.
 */
package com.briveto.admodule;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class CustomButton extends AppCompatButton {
    private Paint shimmerPaint;
    private LinearGradient shimmerGradient;
    private Matrix shaderMatrix;
    private ValueAnimator shimmerAnimator;
    private float shimmerOffset;
    private int viewWidth, viewHeight;

    public CustomButton(Context context) {
        super(context);
        initPaint();
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public CustomButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        shimmerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;

        // The gradient runs from the top-left corner to (width, height+400). Only its first 20
        // percent is visible: transparent, then 0x33-alpha white at 10 percent, then transparent
        // again, and CLAMP keeps everything beyond that transparent. For a 300x100 button the axis
        // is (300,500), so the brightest line crosses (30,50) before any shift.
        shimmerGradient = new LinearGradient(
                0, 0, viewWidth, (viewHeight + 400),
                new int[]{0x00000000, 0x33FFFFFF, 0x00000000},
                new float[]{0f, 0.1f, 0.2f},
                Shader.TileMode.CLAMP
        );
        shimmerPaint.setShader(shimmerGradient);
        shaderMatrix = new Matrix();

        // 启动动画
        if (shimmerAnimator != null) {
            shimmerAnimator.cancel();
        }
        // The offset sweeps from -50 to width+50, e.g. -50 to 350 for width 300, once every 600
        // ms. The old animator is cancelled first so two animators never drive the same matrix.
        shimmerAnimator = ValueAnimator.ofFloat(-50.0f, viewWidth + 50);
        shimmerAnimator.setRepeatCount(ValueAnimator.INFINITE);
        shimmerAnimator.setDuration(600);
        shimmerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                shimmerOffset = (float) animation.getAnimatedValue();
                shaderMatrix.setTranslate(shimmerOffset, 0);
                shimmerGradient.setLocalMatrix(shaderMatrix);
                postInvalidate();
            }
        });
        shimmerAnimator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The animator exists only after the first onSizeChanged. Until then this does nothing,
        // and onSizeChanged starts the animator itself.
        if (shimmerAnimator != null && !shimmerAnimator.isStarted()) {
            shimmerAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (shimmerAnimator != null) {
            shimmerAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The shine is drawn after super.onDraw, so it covers both the background and the text.
        canvas.drawRect(0, 0, viewWidth, viewHeight, shimmerPaint);
    }
}

/*
 * Shows a pulsing ripple: four equal child circles centered in a RelativeLayout grow from one to
 * three times their size in a looping, staggered animation. They draw with the paint held here and
 * are clipped to a circle matching this view's width. The constructor builds the paint, the
 * children and a single AnimatorSet. startRippleAnimation makes the children visible and starts
 * the set, and stopRippleAnimation ends it. The started flag makes repeated start or stop calls do
 * nothing.
 */
package com.briveto.basemodule.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class RippleAnimationView extends RelativeLayout {

    /**
     * This is public so that each RippleCircleView draws with this one shared paint. Changing it
     * changes every circle.
     */
    public Paint paint;
    private Path clipPath = new Path();
    int rippleColor = Color.parseColor("#29ffffff");//外圆背景  透明度为百分之十六的颜色
    /**
     * This value is applied to the paint, but with FILL style the stroke width does not affect the
     * drawn circles.
     */
    private int strokeWidth = 2;
    /**
     * initRipples fills this list, and startRippleAnimation walks it to make the circles visible.
     */
    private ArrayList<com.briveto.basemodule.widget.RippleCircleView> circles = new ArrayList<>();
    private AnimatorSet animatorSet;
    private boolean started = false;

    //获取脉冲的宽度
    public int getStrokeWidth() {
        return strokeWidth;
    }

    public RippleAnimationView(Context context) {
        this(context, null);
    }

    public RippleAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RippleAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRipples(context, attrs);
    }


    //添加脉冲圈
    private void initRipples(Context context, AttributeSet attrs) {
        // A layout skips onDraw unless told it draws, and onDraw applies the circular clip.
        setWillNotDraw(false);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);//设置空心圆的宽度
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(rippleColor);

        // Add the ripples to the layout
        RelativeLayout.LayoutParams lp =
                new RelativeLayout.LayoutParams(300, 300);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        ArrayList<Animator> animList = new ArrayList<Animator>();

        // Each circle gets ScaleX and ScaleY animators of 3500 ms that repeat forever. Their start
        // delays are 0, 875, 1750 and 2625 ms, so a new ripple begins every quarter of a cycle.
        for (int i = 0; i < 4; i++) {
            com.briveto.basemodule.widget.RippleCircleView rippleView = new com.briveto.basemodule.widget.RippleCircleView(this);
            addView(rippleView, lp);
            circles.add(rippleView);
            ObjectAnimator scaleXAnimator =
                    ObjectAnimator.ofFloat(rippleView, "ScaleX", 1f, 3f);
            scaleXAnimator.setRepeatCount(ValueAnimator.INFINITE);//设置动画重复次数
            scaleXAnimator.setRepeatMode(ValueAnimator.RESTART);//设置动画的模式
            scaleXAnimator.setStartDelay(i * 875);
            scaleXAnimator.setDuration(3500);//设置动画的时间
            animList.add(scaleXAnimator);
            ObjectAnimator scaleYAnimator =
                    ObjectAnimator.ofFloat(rippleView, "ScaleY", 1f, 3f);
            scaleYAnimator.setRepeatCount(ValueAnimator.INFINITE);
            scaleYAnimator.setRepeatMode(ValueAnimator.RESTART);
            scaleYAnimator.setStartDelay(i * 875);
            scaleYAnimator.setDuration(3500);
            animList.add(scaleYAnimator);//把属性值添加到动画集合
            ObjectAnimator alphaAnimator =
                    ObjectAnimator.ofFloat(rippleView, "Alpha", 0.2f, 0.1f);
            alphaAnimator.setRepeatCount(ValueAnimator.INFINITE);
            alphaAnimator.setRepeatMode(ValueAnimator.RESTART);
            alphaAnimator.setStartDelay(i * 875);
            alphaAnimator.setDuration(3500);
        }

        animatorSet = new AnimatorSet();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                Log.i("tuch", "onAnimationStart: ");
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());//设置动画插值器
        // The set plays all collected animators at once. Their own start delays create the
        // stagger, and the set's interpolator is passed on to each child animator.
        animatorSet.playTogether(animList);//用来同时播放动画集合里面指定的一系列动画
    }


    /**
     * Shows the circles and starts their loop; does nothing while already running.
     */
    public void startRippleAnimation() {
        if (!started) {
            for (com.briveto.basemodule.widget.RippleCircleView circle : circles) {
                circle.setVisibility(VISIBLE);
            }
            animatorSet.start();
            started = true;
        }
    }

    public void stopRippleAnimation() {
        if (started) {
            // Clearing started lets a later startRippleAnimation call run the set again.
            animatorSet.end();
            started = false;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The clip circle is centered with radius half the width, so a view 600 wide gets radius
        // 300 at its center.
        clipPath.addCircle(w / 2, h / 2, w / 2, Path.Direction.CCW);
    }

    //截取画线的画围
    @Override
    protected void onDraw(Canvas canvas) {
        // The clip is applied before drawing so the drawn content stays inside the circle.
        canvas.clipPath(clipPath, Region.Op.INTERSECT);
        super.onDraw(canvas);
    }
}

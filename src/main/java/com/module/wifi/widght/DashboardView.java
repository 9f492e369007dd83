/*
 * Speed dial that draws a background bitmap stretched over the whole view, then a pointer bitmap
 * rotated about the centre to show a speed in KB. setVelocity animates the stored velocity for 900
 * ms and redraws on each frame. onDraw maps the velocity through velocityToAngle, a piecewise
 * scale of eight equal arc segments, to an angle past startAngle. onMeasure makes the width a
 * square side with the padding added to the height and sets up the geometry. onSizeChanged fixes
 * the centre and the background rect, which the first draw needs.
 */
package com.module.wifi.widght;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.module.wifi.R;

import java.math.BigDecimal;

/**
 * 网速表盘控件
 *
 */
public class DashboardView extends View {

    /**
     * 背景开始角度
     */
    private int startAngle = 152;
    /**
     * 背景扫过角度
     */
    private int sweepAngle = 238;
    /**
     * 表盘最小速度
     */
    private int minVelocity = 0;
    /**
     * 表盘最大速度
     */
    private int maxVelocity = 1024 * 100;
    /**
     * 背景段数
     */
    private int segmentCount = 8;
    /**
     * 刻度扇区个数
     */
    private int tickCount = 10;

    //内边距
    private int padding;
    /**
     * 圆弧半径
     */
    private int radius;

    /**
     * 圆弧宽度
     */
    private int arcInset;

    /**
     * 参照圆弧--刻度
     */
    private int scaleInset;

    /**
     * 参照圆弧--刻度数字
     */
    private int textInset;

    /**
     * Square box inset by padding plus arcInset; its bottom edge is taken from the measured width,
     * so it stays square.
     */
    private RectF arcRect;
    private RectF textRect;
    private Rect textBounds;
    private int textRadius;
    private int tickLength;
    private float centerX;
    private float centerY;
    /**
     * Shared by onMeasure, where it sets the text size, and onDraw, where it sets style and colour
     * before the pointer is drawn.
     */
    private Paint paint;
    private int[] gradientColors;
    private String kbUnit = "KB/s";
    private String mbUnit = "MB/s";
    /**
     * 当前速度，Kb
     */
    private int velocity = minVelocity;
    /**
     * Decoded in init, recycled and set to null on detach, and decoded again on reattach.
     */
    private Bitmap pointerBitmap;
    /**
     * MB/s labels for the nine boundaries of the eight segments; velocityToAngle uses the same
     * breakpoints in KB, from 512 to 102400.
     */
    private String[] scaleLabels = {"0", "0.5", "1", "2", "4", "6", "10", "40", "100"};
    /**
     * Reused by every draw and reset first, so rotations never build up across frames.
     */
    private Matrix matrix = new Matrix();

    public DashboardView(Context context) {
        this(context, null);
    }

    public DashboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DashboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Insets are chained: 3 dp for the arc, 11 dp for the scale and 15 dp for the text, each
     * measured from the outer edge.
     */
    private void init() {
        arcInset = dpToPx(3);
        scaleInset = arcInset + dpToPx(8);
        textInset = scaleInset + dpToPx(4);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        arcRect = new RectF();
        textRect = new RectF();
        textBounds = new Rect();
        gradientColors = new int[]{ContextCompat.getColor(getContext(), R.color.dashboard_gradient_top),
                ContextCompat.getColor(getContext(), R.color.dashboard_gradient_bottom)};
        pointerBitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.wifi_speed_pointer);
        backgroundBitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.wifi_bg);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detach recycles the pointer bitmap, so reattaching the same view needs it decoded again.
        if (pointerBitmap == null) {
            pointerBitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.wifi_speed_pointer);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (pointerBitmap != null) {
            pointerBitmap.recycle();
            pointerBitmap = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The largest of the four paddings is applied to every side, so the dial keeps an even
        // margin.
        padding = Math.max(Math.max(getPaddingLeft(), getPaddingTop()),
                Math.max(getPaddingRight(), getPaddingBottom()));
        setPadding(padding, padding, padding, padding);

        // The width comes from the spec and falls back to 260 dp when the spec is unspecified. For
        // example, at density 3 that is 780 px, and with no padding and a 9 px arcInset the radius
        // is (780 - 18) / 2 = 381.
        int size = resolveSize(dpToPx(260), widthMeasureSpec);
        radius = (size - padding * 2 - arcInset * 2) / 2;
        getPointOnArc(radius, startAngle);
        getPointOnArc(radius, startAngle + sweepAngle);

        // The height is the side plus top and bottom padding, so the view is taller than wide
        // whenever padding is non-zero.
        setMeasuredDimension(size, getPaddingTop() + size + getPaddingBottom());
        arcRect.set(getPaddingLeft() + arcInset, getPaddingTop() + arcInset,
                getMeasuredWidth() - getPaddingRight() - arcInset,
                getMeasuredWidth() - getPaddingBottom() - arcInset);

        paint.setTextSize(spToPx(16));
        paint.getTextBounds("0", 0, 1, textBounds);
        // The text box sits inside textInset, plus the height of a 16 sp "0", plus 30 dp on each
        // side.
        textRect.set(getPaddingLeft() + textInset + textBounds.height()+dpToPx(30),
                getPaddingTop() + textInset + textBounds.height()+dpToPx(30),
                getMeasuredWidth() - getPaddingRight() - textInset - textBounds.height()-dpToPx(30),
                getMeasuredWidth() - getPaddingBottom() - textInset - textBounds.height()-dpToPx(30)
        );
        textRadius = radius - dpToPx(30);
        tickLength = dpToPx(25);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // centerY is also half the width, which places the pivot one padding above the view's
        // vertical middle, since the height is w + 2 × padding.
        centerX = centerY = w / 2f;
        // The background bitmap is stretched to the full w × h, padding included.
        backgroundRect = new Rect(0, 0, w, h);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //画指针
        int displayVelocity = (int) toDisplayValue(velocity);
        String displayUnit = velocity > 1024 ? mbUnit : kbUnit;
        float velocityAngle = velocityToAngle(velocity);
        // The background is drawn first so the pointer lands on top of it.
        canvas.drawBitmap(backgroundBitmap, null, backgroundRect, paint);
        Math.cos(Math.toRadians(startAngle - 180));
        Math.sin(Math.toRadians(startAngle - 180));
        // Absolute canvas angle, running from 152° at zero speed to 152 + 238 = 390° at
        // maxVelocity.
        float velocityAngle2 = startAngle+ velocityAngle;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.dashboard_pointer_color));
        // Centres the bitmap on centerX with 85% of its height above centerY, so it rotates about
        // a point near its base.
        float x = centerX - pointerBitmap.getWidth() / 2;
        float y = centerY -pointerBitmap.getHeight() * 0.85f;


        matrix.reset();
        matrix.postTranslate(x, y);
        // The unrotated bitmap stands upward, which is 270° on the canvas (0° right, clockwise),
        // so rotating by angle + 90 aims it at the given angle. For example, zero speed rotates it
        // by 242°.
        matrix.postRotate(velocityAngle2+90, centerX, centerY);
        canvas.drawBitmap(pointerBitmap, matrix, paint);
    }

    /**
     * 按分段刻度把速度换算成角度
     */
    private float velocityToAngle(int velocity) {
        float result;
        // 238 / 8 = 29.75° per segment.
        float segmentAngle = sweepAngle * 1.0f / segmentCount;
        // Each branch adds whole segments for the bands below it plus a linear share of the
        // current band. For example, 3072 KB falls in the 2048–4096 band: 3 × 29.75 + 29.75 × 1024
        // / 2048 = 104.125°.
        if (velocity > 1024 * 40) {
            result = segmentAngle * 7 + segmentAngle * (velocity - 1024 * 40) / (maxVelocity - 1024 * 40);
        } else if (velocity > 1024 * 10) {
            result = segmentAngle * 6 + segmentAngle * (velocity - 1024 * 10) / (1024 * 30);
        } else if (velocity > 1024 * 6) {
            result = segmentAngle * 5 + segmentAngle * (velocity - 1024 * 6) / (1024 * 4);
        } else if (velocity > 1024 * 4) {
            result = segmentAngle * 4 + segmentAngle * (velocity - 1024 * 4) / (1024 * 2);
        } else if (velocity > 1024 * 2) {
            result = segmentAngle * 3 + segmentAngle * (velocity - 1024 * 2) / (1024 * 2);
        } else if (velocity > 1024) {
            result = segmentAngle * 2 + segmentAngle * (velocity - 1024) / 1024;
        } else if (velocity > 512) {
            result = segmentAngle + segmentAngle * (velocity - 512) / 512;
        } else {
            // Covers 0–512 KB, the first segment; setVelocity keeps the value from going below
            // zero.
            result = velocity * segmentAngle / 512;
        }
        return result;
    }

    /**
     * 将dp换算成px
     */
    private int dpToPx(int dp) {
        // Uses the system display metrics rather than the view's own, and the cast truncates
        // toward zero.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, Resources.getSystem().getDisplayMetrics());
    }

    private int spToPx(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                sp, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * 根据角度获取坐标点
     */
    public float[] getPointOnArc(int radius, float angle) {
        // Canvas angles run clockwise from the positive x axis. Each quadrant is reduced to an
        // acute angle with the signs applied by hand, which gives the same point as centre +
        // radius·(cos, sin). Angles from 270 up fall into the last branch, so 390 becomes -30
        // there and gives the same point as 30°.
        float[] xy = new float[2];
        double angleAsRadians = Math.toRadians(angle);
        if (angle < 90) {
            xy[0] = (float) (centerX + Math.cos(angleAsRadians) * radius);
            xy[1] = (float) (centerY + Math.sin(angleAsRadians) * radius);
        } else if (angle == 90) {
            xy[0] = centerX;
            xy[1] = centerY + radius;
        } else if (angle > 90 && angle < 180) {
            angle = 180 - angle;
            angleAsRadians = Math.PI * angle / 180.0;
            xy[0] = (float) (centerX - Math.cos(angleAsRadians) * radius);
            xy[1] = (float) (centerY + Math.sin(angleAsRadians) * radius);
        } else if (angle == 180) {
            xy[0] = centerX - radius;
            xy[1] = centerY;
        } else if (angle > 180 && angle < 270) {
            angle = angle - 180;
            angleAsRadians = Math.PI * angle / 180.0;
            xy[0] = (float) (centerX - Math.cos(angleAsRadians) * radius);
            xy[1] = (float) (centerY - Math.sin(angleAsRadians) * radius);
        } else if (angle == 270) {
            xy[0] = centerX;
            xy[1] = centerY - radius;
        } else {
            angle = 360 - angle;
            angleAsRadians = Math.PI * angle / 180.0;
            xy[0] = (float) (centerX + Math.cos(angleAsRadians) * radius);
            xy[1] = (float) (centerY - Math.sin(angleAsRadians) * radius);
        }
        return xy;
    }

    public int getVelocity() {
        return velocity;
    }

    public void setVelocity(int velocity) {
        // Drops the call when the value is unchanged, outside 0 to 102400, or when an animation is
        // still running; the value is not queued.
        if (this.velocity == velocity || velocity < minVelocity || velocity > maxVelocity || !idle) {
            return;
        }
        // Starts from the current, possibly mid-animation, value.
        ValueAnimator animator = ValueAnimator.ofInt(getVelocity(), velocity);
        animator.setDuration(900);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated value is written straight into velocity, so getVelocity returns the
                // in-between values during the 900 ms.
                DashboardView.this.velocity = (int) animation.getAnimatedValue();
                DashboardView.this.postInvalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Clearing idle here makes setVelocity ignore new values until the animation ends
                // or is cancelled.
                idle = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                idle = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                idle = true;
            }
        });
        animator.start();
    }

    /**
     * 把kb的带宽转成mb，保留1位小数
     *
     */
    public double toDisplayValue(int value) {

        // Only values above 1024 KB are divided into MB, so 1024 itself stays 1024. Mode 4 is
        // ROUND_HALF_UP at one decimal: 1600 gives 1.5625, which rounds to 1.6.
        double displayValue = value;

        if (displayValue > 1024) {
            displayValue /= 1024d;
        }
        //最多保留1位小数
        BigDecimal bDisplayValue = new BigDecimal(displayValue);
        return bDisplayValue.setScale(1, 4).doubleValue();

    }

    /**
     * True when no speed animation is running; only the animator listeners in setVelocity change
     * it.
     */
    private boolean idle = true;

    /**
     * 背景
     */
    private Bitmap backgroundBitmap;

    /**
     * Null until the first onSizeChanged, which must run before onDraw.
     */
    private Rect backgroundRect;
}

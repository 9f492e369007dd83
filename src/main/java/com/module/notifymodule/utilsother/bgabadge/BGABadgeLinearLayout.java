/*
 * Draws its badge in dispatchDraw after super has drawn the children, so the badge sits on top of
 * them. showTextBadge only stores the text and invalidates, and the size and position are worked
 * out again on every draw from the current text and the view's width.
 */
package com.module.notifymodule.utilsother.bgabadge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.briveto.basemodule.helper.DensityUtils;

/**
 * LinearLayout that draws a round red badge with a text over its top-right corner.
 */
public class BGABadgeLinearLayout extends LinearLayout {

    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF badgeRect = new RectF();
    private final float padding;
    private String badgeText;

    public BGABadgeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        badgePaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Text is 10dp and padding 3dp, both converted to pixels once here.
        textPaint.setTextSize(DensityUtils.dpToPx(10, context));
        padding = DensityUtils.dpToPx(3, context);
    }

    /**
     * Shows the text in the badge; an empty text hides it.
     */
    public void showTextBadge(String text) {
        badgeText = text;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (TextUtils.isEmpty(badgeText)) {
            return;
        }
        // Text size plus padding on both sides: 10dp + 2 × 3dp = 16dp tall.
        float height = textPaint.getTextSize() + padding * 2;
        // Never narrower than tall, so short text gives a circle and longer text a pill. A
        // 4dp-wide "7" gives max(16, 10) = 16, and a 20dp-wide "99+" gives 26.
        float width = Math.max(height, textPaint.measureText(badgeText) + padding * 2);
        // Anchored at the top-right, with the right edge at getWidth() and the top at 0, so the
        // badge stays inside the view's bounds over the children.
        badgeRect.set(getWidth() - width, 0, getWidth(), height);
        // A corner radius of half the height rounds both ends fully.
        canvas.drawRoundRect(badgeRect, height / 2, height / 2, badgePaint);
        // ascent is negative and descent positive, so subtracting their mean centres the glyphs:
        // ascent -9 and descent 3 put the baseline 3 px below centre.
        float baseline = badgeRect.centerY() - (textPaint.ascent() + textPaint.descent()) / 2;
        canvas.drawText(badgeText, badgeRect.centerX(), baseline, textPaint);
    }
}

/*
 * Draws a fixed array of fifteen white, anti-aliased filled dots. Each dot uses its particle's
 * position, radius and fading alpha, and nothing is drawn while the active flag is false.
 */
package com.security.antivirus.booster.master.clean.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.briveto.basemodule.app.ScreenUtils;

import java.util.Random;

public class DustView extends View {
    private Random random = new Random();
    private DustParticle[] particles = new DustParticle[15];

    private Paint paint;

    private boolean active;
    private int endWidth;

    public DustView(Context context) {
        this(context, null);
    }

    public DustView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DustView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setEndWidth(int endWidth) {
        // Keeps 60% of the given width, so 500 gives 300. A zero or negative result falls back to
        // 60% of 47% of the screen width, so a 1080-pixel screen gives about 304.
        this.endWidth = (int) (endWidth * 0.6f);
        if (this.endWidth <= 0) {
            this.endWidth = (int) (ScreenUtils.getScreenWidth(getContext()) * 0.47f * 0.6f);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!active) {
            return;
        }
        for (int i = 0; i < particles.length; i++) {
            DustParticle dustParticle = particles[i];
            // Paint takes alpha as 0 to 255, so the particle's 0 to 1 value is scaled. The single
            // shared paint is reused, so each circle sets its own alpha before it is drawn.
            paint.setAlpha((int) (dustParticle.getAlpha() * 255));

            canvas.drawCircle(dustParticle.getX(), dustParticle.getY(), dustParticle.getRadius(), paint);
        }
    }
}

/*
 * Lets a ValueAnimator animate Angle objects by interpolating their degrees linearly.
 */
package com.briveto.batterymodule.widget;

import android.animation.TypeEvaluator;

/**
 * 按角度在起止值之间插值
 */
public class AngleEvaluator implements TypeEvaluator {
    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        return interpolate(fraction, (Angle) startValue, (Angle) endValue);
    }
    public Angle interpolate(float fraction, Angle startAngle, Angle endAngle) {
        // From 10 to 280 at fraction 0.5 this gives 10 + 270 * 0.5 = 145, and each call returns a
        // new Angle.
        float x = startAngle.degrees + ((endAngle.degrees - startAngle.degrees) * fraction);
        return new Angle(x);
    }
}

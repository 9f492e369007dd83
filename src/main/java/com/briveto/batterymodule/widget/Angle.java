/*
 * Wraps a degree value so that AngleEvaluator can animate it.
 */
package com.briveto.batterymodule.widget;

public class Angle {
    float degrees;
    public Angle(float degrees) {
        this .degrees = degrees;
    }
}

/*
 * Holds one grid point's center and display state (normal, pressed or wrong), and measures the
 * straight-line distance between two points, which the pattern view uses for hit-testing.
 */
package com.module.applockmodule.widget;

public class PatternCell {
    int state = STATE_NORMAL;
    float centerX, centerY;

    public static int STATE_NORMAL = 0;
    public static int STATE_PRESSED = 1;
    public static int STATE_WRONG = 2;

    public PatternCell(float centerX, float centerY) {
        this.centerX = centerX;
        this.centerY = centerY;
    }

    public float distanceTo(PatternCell cell) {
        return (float) Math.sqrt((centerX - cell.centerX) * (centerX - cell.centerX)
                + (centerY - cell.centerY) * (centerY - cell.centerY));
    }
}

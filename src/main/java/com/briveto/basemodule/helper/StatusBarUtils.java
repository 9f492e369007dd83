/*
 * Applies a colour to an activity's window status bar after blending it toward black by the given
 * alpha.
 */
package com.briveto.basemodule.helper;

import android.app.Activity;
import android.graphics.Color;
import android.view.Window;
import android.view.WindowManager;

/**
 * Colours the status bar; alpha (0-255) darkens the colour toward black, 0 keeps it as given.
 */
public class StatusBarUtils {

    public static void setColor(Activity activity, int color, int alpha) {
        Window window = activity.getWindow();
        // The translucent flag is cleared and system bar backgrounds are enabled; without both,
        // setStatusBarColor shows no change.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(darken(color, alpha));
    }

    public static void setStatusBarColor(Activity activity, int color) {
        setColor(activity, color, 0);
    }

    private static int darken(int color, int alpha) {
        // keep is the share of each channel left. For example, alpha 51 keeps 0.8, so a red of 200
        // becomes (int)(160 + 0.5) = 160, with the 0.5 rounding to nearest.
        float keep = 1 - alpha / 255f;
        // Alpha is forced to 255, so any transparency in color is dropped.
        return Color.argb(255, (int) (Color.red(color) * keep + 0.5f),
                (int) (Color.green(color) * keep + 0.5f), (int) (Color.blue(color) * keep + 0.5f));
    }
}

/*
 * Singleton with one action that takes no Context argument, so it can be called from code that has
 * none.
 */
package com.briveto.basemodule.helper;

import android.content.Context;
import android.os.Vibrator;

import com.briveto.basemodule.app.ApplicationHolder;

public final class VibrateUtils {
    public static final VibrateUtils INSTANCE = new VibrateUtils();

    private VibrateUtils() {
    }

    /**
     * Vibrates for the given milliseconds, through the application set in ApplicationHolder.
     */
    public final void vibrate(long milliseconds) {
        Vibrator vibrator = (Vibrator) ApplicationHolder.INSTANCE.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        // Does nothing on a device without a vibrator, so callers need no check of their own.
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(milliseconds);
        }
    }
}

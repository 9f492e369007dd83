/*
 * Chooses a gesture detector class by the running platform level and attaches the listener before
 * returning it.
 */
package com.briveto.photomodule.photoview.gesture;

import android.content.Context;
import android.os.Build;

public final class GestureDetectorFactory {
    public static GestureDetector create(Context context,
                                         OnGestureListener listener) {
        final int sdkVersion = Build.VERSION.SDK_INT;
        GestureDetector detector;
        // Below Eclair the single-pointer detector is used, from Eclair up to Froyo the
        // pointer-tracking one, and from Froyo on FroyoGestureDetector.
        if (sdkVersion < Build.VERSION_CODES.ECLAIR) {
            detector = new CupcakeGestureDetector(context);
        } else if (sdkVersion < Build.VERSION_CODES.FROYO) {
            detector = new EclairGestureDetector(context);
        } else {
            detector = new FroyoGestureDetector(context);
        }

        // The detectors call the listener on move and up without checking it, so it is set before
        // the detector is handed out.
        detector.setListener(listener);

        return detector;
    }
}

/*
 * Static logging wrappers that forward to android.util.Log only while the enabled flag is true.
 */
package com.briveto.basemodule.base;

import android.util.Log;

public class DebugLog {
    private static boolean enabled;

    public DebugLog() {
    }

    public static void debug(String contents) {
        if (enabled) {
            // Concatenating with "" turns a null tag or message into the text "null", so Log never
            // receives null.
            Log.d("DebugLogger", "" + contents);
        }

    }

    public static void debugTagged(String tag, String contents) {
        if (enabled) {
            Log.d("" + tag, "" + contents);
        }

    }

    public static void info(String tag, String contents) {
        if (enabled) {
            Log.i("" + tag, "" + contents);
        }

    }

    public static void warn(String tag, String contents) {
        if (enabled) {
            Log.w("" + tag, "" + contents);
        }

    }

    public static void error(String tag, String contents) {
        if (enabled) {
            Log.e("" + tag, "" + contents);
        }

    }
}

/*
 * Static wrappers over android.util.Log at debug, info and error level, where the one-argument log
 * uses the fixed tag "Logger". Messages are written whatever DEBUG holds, since nothing in this
 * class reads that flag.
 */
package com.briveto.base;

import android.util.Log;

/**
 * The app's logger: every message goes to logcat; DEBUG switches on debug-only extras.
 */
public class Logger {
    public static boolean DEBUG = false;
    private static final String TAG = "Logger";

    public static void log(String tag, String msg) {
        Log.d("" + tag, "" + msg);
    }

    public static void log(String msg) {
        Log.d(TAG, "" + msg);
    }

    public static void d(String tag, String msg) {
        Log.d("" + tag, "" + msg);
    }

    public static void i(String tag, String msg) {
        Log.i("" + tag, "" + msg);
    }

    public static void e(String tag, String msg) {
        Log.e("" + tag, "" + msg);
    }
}

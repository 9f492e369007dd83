/*
 * Gates debug logging: messages reach Logcat only after setEnabled(true), under the prefixed tag,
 * e.g. AdmobBanner logs as "ads--->AdmobBanner".
 */
package com.briveto.admodule;

import android.util.Log;

public class AdLog {
    private static String logPrefix = "ads--->";
    private static boolean enabled;

    public static void setEnabled(boolean enabled) {
        AdLog.enabled = enabled;
    }

    public static void log(String tag, String msg) {
        if (enabled) {
            Log.d(logPrefix + tag, msg);
        }
    }
}

/*
 * Static reads of device identity and language from the given Context. Nothing is cached, so each
 * call queries the system again.
 */
package com.briveto.base.util;

import android.content.Context;
import android.provider.Settings;

import java.util.Locale;

public class DeviceUtils {

    /**
     * The device's Android id.
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The language tag of the locale the app's resources use, e.g. "en-US".
     */
    public static String getLocale(Context context) {
        // Configuration.locale is the primary locale, and toLanguageTag joins its parts with
        // hyphens.
        Locale locale = context.getResources().getConfiguration().locale;
        return locale.toLanguageTag();
    }
}

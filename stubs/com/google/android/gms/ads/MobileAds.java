// Stand-in for Google Mobile Ads (play-services-ads 19.x): com.google.android.gms.ads.MobileAds.
// No network: it only records that the SDK was started and the muted setting.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private static boolean initialized;
    private static boolean appMuted;

    public static void initialize(Context context) {
        initialized = true;
    }

    public static void setAppMuted(boolean muted) {
        appMuted = muted;
    }
}

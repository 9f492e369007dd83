// Stand-in for the AppsFlyer SDK 4.x: com.appsflyer.AppsFlyerLib.
// No attribution service: once tracking has started, a registered conversion listener gets an
// empty conversion map (no attribution data). Events are logged, never sent.
package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class AppsFlyerLib {
    private static final AppsFlyerLib instance = new AppsFlyerLib();

    private boolean tracking;
    private AppsFlyerConversionListener conversionListener;

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    /**
     * The application and devKey are ignored, whereas the SDK starts install tracking with them
     * and reports to its servers.
     */
    public void startTracking(Application application, String devKey) {
        tracking = true;
        deliverConversionData();
    }

    public void registerConversionListener(Context context, AppsFlyerConversionListener listener) {
        conversionListener = listener;
        deliverConversionData();
    }

    private void deliverConversionData() {
        AppsFlyerConversionListener listener = conversionListener;
        if (tracking && listener != null) {
            new Handler(Looper.getMainLooper()).post(
                    () -> listener.onInstallConversionDataLoaded(new HashMap<>()));
        }
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.d("AppsFlyer", "event logged, not sent: " + eventName);
    }
}

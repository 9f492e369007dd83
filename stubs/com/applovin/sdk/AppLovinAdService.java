// Stand-in for the AppLovin SDK 9.x: com.applovin.sdk.AppLovinAdService.
// No network: a zone id answers with a placeholder ad; an empty zone id, like the app's default
// zone (no id of its own), answers no fill (204).
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class AppLovinAdService {
    /** The SDK's no-fill error code. */
    static final int NO_FILL = 204;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public void loadNextAdForZoneId(String zoneId, AppLovinAdLoadListener listener) {
        handler.post(() -> {
            if (TextUtils.isEmpty(zoneId)) {
                listener.failedToReceiveAd(NO_FILL);
            } else {
                listener.adReceived(new AppLovinAd(zoneId));
            }
        });
    }

    /**
     * The size is ignored and the call always answers no fill, whereas the SDK requests an ad of
     * that size.
     */
    public void loadNextAd(AppLovinAdSize size, AppLovinAdLoadListener listener) {
        loadNextAdForZoneId("", listener);
    }
}

// Stand-in for Meta Audience Network 5.x: com.facebook.ads.InterstitialAd.
// No network: a load with a placement id answers with a placeholder ad, an empty id with no
// fill; show() reports the ad displayed (with its impression), then dismissed. An ad shows once.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class InterstitialAd implements Ad {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private InterstitialAdExtendedListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdExtendedListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        handler.post(() -> {
            loaded = !TextUtils.isEmpty(placementId);
            if (adListener == null) {
                return;
            }
            if (loaded) {
                adListener.onAdLoaded(this);
            } else {
                adListener.onError(this, AdError.NO_FILL);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        handler.post(() -> {
            if (adListener != null) {
                adListener.onInterstitialDisplayed(this);
                adListener.onLoggingImpression(this);
            }
        });
        // Dismissal follows at once with nothing shown on screen, unlike Audience Network, where
        // it waits for the user to close the ad's activity.
        handler.post(() -> {
            if (adListener != null) {
                adListener.onInterstitialDismissed(this);
                adListener.onInterstitialActivityDestroyed();
            }
        });
        return true;
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        loaded = false;
        adListener = null;
    }
}

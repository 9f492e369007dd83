// Stand-in for the MoPub SDK 5.x: com.mopub.mobileads.MoPubInterstitial.
// No network: a load with an ad unit id answers with a placeholder ad, an empty id with no fill;
// show() reports the ad shown, then dismissed. An ad shows once.
package com.mopub.mobileads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class MoPubInterstitial {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private InterstitialAdListener listener;
    private boolean ready;

    public MoPubInterstitial(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        handler.post(() -> {
            ready = !TextUtils.isEmpty(adUnitId);
            if (listener == null) {
                return;
            }
            if (ready) {
                listener.onInterstitialLoaded(this);
            } else {
                listener.onInterstitialFailed(this, MoPubErrorCode.NO_FILL);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * No screen opens, so shown and dismissed are posted back to back and no click is ever
     * reported, while the SDK shows a full-screen ad and reports dismissed only when the user
     * closes it.
     */
    public boolean show() {
        if (!ready) {
            return false;
        }
        ready = false;
        handler.post(() -> {
            if (listener != null) {
                listener.onInterstitialShown(this);
            }
        });
        handler.post(() -> {
            if (listener != null) {
                listener.onInterstitialDismissed(this);
            }
        });
        return true;
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        ready = false;
        listener = null;
    }

    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }
}

// Stand-in for Google Mobile Ads (play-services-ads 19.x): com.google.android.gms.ads.formats.UnifiedNativeAd.
// A plain text placeholder ad: headline, body and call to action, no icon or media.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.AdListener;

public class UnifiedNativeAd {
    private final String adUnitId;
    private AdListener adListener;

    public UnifiedNativeAd(String adUnitId, AdListener adListener) {
        this.adUnitId = adUnitId;
        this.adListener = adListener;
    }

    /**
     * Headline, body and call to action are fixed strings here; the SDK returns the loaded ad's
     * own assets.
     */
    public String getHeadline() {
        return "Sponsored";
    }

    public String getBody() {
        return "Placeholder ad (" + adUnitId + ")";
    }

    public String getCallToAction() {
        return "Open";
    }

    /** A text-only ad has no icon. */
    public Image getIcon() {
        return null;
    }

    public void destroy() {
        adListener = null;
    }

    /** Reports a tap on the ad's call to action, as the SDK does for a registered view. */
    void performClick() {
        if (adListener != null) {
            adListener.onAdClicked();
            adListener.onAdOpened();
        }
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}

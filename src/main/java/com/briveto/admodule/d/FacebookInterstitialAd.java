/*
 * Wraps a Facebook InterstitialAd behind AdController, using an anonymous extended listener. That
 * listener turns the SDK's display, dismiss, error, load and click callbacks into log lines,
 * analytics events and AdListener2 calls. It keeps no loaded flag: isReady asks the SDK through
 * isAdLoaded, and show calls the SDK's show only when that is true, so the caller's container
 * plays no part. Load requests record "<placement>_load", while the other events use an "_ad_"
 * infix. destroy releases the SDK object and drops the listener, after which load and show do
 * nothing.
 */
package com.briveto.admodule.d;

import android.content.Context;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdExtendedListener;
import com.briveto.admodule.AdConfig;
import com.briveto.admodule.AdEvents;
import com.briveto.admodule.AdLog;
import com.briveto.admodule.ad.AdController;
import com.briveto.admodule.ad.AdListener2;

public class FacebookInterstitialAd implements AdController {
    private final String tag = FacebookInterstitialAd.class.getSimpleName();
    private Context context;
    private InterstitialAd interstitialAd;
    private AdListener2 listener;
    private String placementId;

    public FacebookInterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
        this.context = context;
        interstitialAd = new InterstitialAd(this.context, this.placementId);
        // The anonymous listener reads the listener field at callback time. A listener set after
        // construction, or cleared by destroy, therefore takes effect for later callbacks.
        interstitialAd.setAdListener(new InterstitialAdExtendedListener() {
                    @Override
                    public void onInterstitialActivityDestroyed() {
                        // Only logged, with no event or listener call.
                        AdLog.log(tag, placementId + "--->onInterstitialActivityDestroyed");
                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        AdLog.log(tag, placementId + "--->onInterstitialDisplayed");
                        // The shown event and onAdShown come from this display callback, not from
                        // the impression callback, which only logs.
                        AdEvents.track(placementId + "_ad_show");
                        if (listener != null) {
                            listener.onAdShown();
                        }
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        AdLog.log(tag, placementId + "--->onInterstitialDismissed");
                        AdEvents.track(placementId + "_ad_close");
                        if (listener != null) {
                            listener.onAdClosed();
                        }
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        AdLog.log(tag, placementId + "--->onError>>" + adError.getErrorCode() + ">>>" + adError.getErrorMessage());
                        AdEvents.track(placementId + "_ad_error");
                        if (listener != null) {
                            listener.onAdFailed();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        AdLog.log(tag, placementId + "--->onAdLoaded");
                        AdEvents.track(placementId + "_ad_load_success");
                        if (listener != null) {
                            listener.onAdLoaded();
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        AdLog.log(tag, placementId + "--->onAdClicked");
                        AdEvents.track(placementId + "_ad_click");
                        if (listener != null) {
                            listener.onAdClicked();
                        }
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Only logged, because onAdShown is sent from onInterstitialDisplayed
                        // instead.
                        AdLog.log(tag, placementId + "--->onLoggingImpression");
                    }
                }
        );
    }

    @Override
    public void loadAd() {
        if (interstitialAd != null) {
            interstitialAd.loadAd();
            AdEvents.track(placementId + "_load");
        }
    }

    @Override
    public void loadAdWithConfig(AdConfig adConfig) {
        // The config is ignored, so this is the same as loadAd.
        if (interstitialAd != null) {
            interstitialAd.loadAd();
            AdEvents.track(placementId + "_load");
        }
    }

    @Override
    public void show(ViewGroup viewGroup) {
        if (isReady()) {
            interstitialAd.show();
        }
    }

    @Override
    public boolean isReady() {
        // After destroy the field is null, so this returns false; otherwise the SDK's own loaded
        // state decides.
        return interstitialAd != null && interstitialAd.isAdLoaded();
    }

    @Override
    public void destroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        listener = null;
    }

    @Override
    public void setListener(AdListener2 listener) {
        this.listener = listener;
    }
}

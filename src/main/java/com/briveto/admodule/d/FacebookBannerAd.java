/*
 * Wraps a Facebook banner AdView behind AdController and receives the SDK's callbacks itself. A
 * loaded flag gates isReady and show, so nothing is attached before the load callback arrives;
 * each load request clears it and only onAdLoaded sets it. Each callback logs, records an event
 * named from the placement id plus a suffix, and forwards to the optional AdListener2. After
 * destroy, adView is null and every method does nothing.
 */
package com.briveto.admodule.d;

import android.content.Context;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.briveto.admodule.AdConfig;
import com.briveto.admodule.AdEvents;
import com.briveto.admodule.AdLog;
import com.briveto.admodule.ad.AdController;
import com.briveto.admodule.ad.AdListener2;

/**
 * fb banner
 */
public class FacebookBannerAd implements com.facebook.ads.AdListener, AdController {
    private final String tag = FacebookBannerAd.class.getSimpleName();
    private AdView adView;
    private boolean loaded = false;
    private Context context;
    private AdListener2 listener;
    private String placementId;

    public FacebookBannerAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
        // Defaults to the 50 dp-high banner size, while the second constructor takes any AdSize.
        // Registering this object as listener is what routes the SDK results into onAdLoaded and
        // onError.
        adView = new AdView(this.context, this.placementId, AdSize.BANNER_HEIGHT_50);
        adView.setAdListener(this);
    }

    public FacebookBannerAd(Context context, String placementId, AdSize adSize) {
        this.context = context;
        this.placementId = placementId;
        adView = new AdView(this.context, this.placementId, adSize);
        adView.setAdListener(this);
    }

    @Override
    public void loadAd() {
        if (adView != null) {
            adView.loadAd();
            // A new request invalidates any earlier result, so isReady stays false until
            // onAdLoaded runs again.
            loaded = false;
            // For placement id "abc" the event name is "abc_ad_load".
            AdEvents.track(placementId + "_ad_load");
        }
    }

    @Override
    public void loadAdWithConfig(AdConfig adConfig) {
        // The config is ignored, so this behaves exactly like loadAd.
        if (adView != null) {
            adView.loadAd();
            loaded = false;
            AdEvents.track(placementId + "_ad_load");
        }
    }

    @Override
    public void show(ViewGroup viewGroup) {
        if (isReady() && viewGroup != null) {
            viewGroup.removeAllViews();
            // A View can have only one parent and addView throws if it already has one, so a
            // banner still attached to an earlier container is detached first.
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            viewGroup.addView(adView);
        }
    }

    @Override
    public boolean isReady() {
        return adView != null && loaded;
    }

    @Override
    public void destroy() {
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        listener = null;
    }

    @Override
    public void setListener(AdListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        AdLog.log(tag, placementId + "-->onError>>" + adError.getErrorCode() + ">>>>" + adError.getErrorMessage());
        AdEvents.track(placementId + "_ad_error");
        if (listener != null) {
            listener.onAdFailed();
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        loaded = true;
        AdLog.log(tag, placementId + "-->onAdLoaded");
        AdEvents.track(placementId + "_ad_load_success");
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        AdLog.log(tag, placementId + "-->onAdClicked");
        AdEvents.track(placementId + "_ad_click");
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        AdLog.log(tag, placementId + "-->onLoggingImpression");
        AdEvents.track(placementId + "_ad_impression");
        if (listener != null) {
            listener.onAdShown();
        }
    }
}

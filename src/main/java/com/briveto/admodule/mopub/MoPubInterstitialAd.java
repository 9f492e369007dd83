/*
 * Wraps a MoPub full-screen interstitial behind AdController. The SDK object exists only when the
 * constructor receives an Activity. Otherwise it stays null, load and show do nothing, and isReady
 * reports false. Readiness comes straight from the SDK, and each SDK callback is logged and passed
 * to the AdListener2 if one is set. destroy releases the SDK object and drops the listener.
 */
package com.briveto.admodule.mopub;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubInterstitial.InterstitialAdListener;
import com.briveto.admodule.AdConfig;
import com.briveto.admodule.AdLog;
import com.briveto.admodule.ad.AdController;
import com.briveto.admodule.ad.AdListener2;

public class MoPubInterstitialAd implements InterstitialAdListener, AdController {

    private final String tag = MoPubInterstitialAd.class.getSimpleName();

    private AdListener2 listener;
    private Context context;
    private MoPubInterstitial interstitial;
    private String adUnitId;

    public MoPubInterstitialAd(Context context, String unitId) {

        this.context = context;
        this.adUnitId = unitId;

        // MoPubInterstitial needs an Activity, so with any other Context, such as the application
        // context, no ad is ever created.
        if (context instanceof Activity) {
            interstitial = new MoPubInterstitial((Activity) context, unitId);
            interstitial.setInterstitialAdListener(this);
        }
    }

    @Override
    public void loadAd() {

        if (interstitial != null) {
            interstitial.load();
        }
    }

    @Override
    public void loadAdWithConfig(AdConfig config) {
        if (interstitial != null) {
            interstitial.load();
        }
    }

    @Override
    public void show(ViewGroup container) {

        // The container is ignored because the SDK presents the ad full screen itself, and it does
        // so only while the SDK reports the ad as ready.
        if (isReady()) {
            interstitial.show();
        }
    }

    @Override
    public boolean isReady() {
        // No local flag is kept, so readiness is whatever the SDK reports at the moment of the
        // call.
        return interstitial != null && interstitial.isReady();
    }

    @Override
    public void destroy() {

        if (interstitial != null) {
            interstitial.destroy();
            interstitial = null;
        }

        // Clearing the listener stops any callbacks that arrive after destroy from reaching the
        // caller.
        listener = null;
    }

    @Override
    public void setListener(AdListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {

        AdLog.log(tag, this.adUnitId + "--->onInterstitialLoaded");

        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {

        AdLog.log(tag, this.adUnitId + "--->onInterstitialFailed-->" + errorCode);

        if (listener != null) {
            listener.onAdFailed();
        }
    }

    @Override
    public void onInterstitialShown(MoPubInterstitial interstitial) {

        AdLog.log(tag, this.adUnitId + "--->onInterstitialShown");

        if (listener != null) {
            listener.onAdShown();
        }
    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial interstitial) {

        AdLog.log(tag, this.adUnitId + "--->onInterstitialClicked");

        if (listener != null) {
            listener.onAdClicked();
        }
    }

    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {

        // Dismissal of the full-screen ad is reported to the listener as onAdClosed.
        AdLog.log(tag, this.adUnitId + "--->onInterstitialDismissed");

        if (listener != null) {
            listener.onAdClosed();
        }
    }
}

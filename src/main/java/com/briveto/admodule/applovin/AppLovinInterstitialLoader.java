/*
 * Wraps an AppLovin interstitial for one zone behind AdController and acts as its own load,
 * display and click listener. loadAd() asks the SDK for the zone's next ad. adReceived stores the
 * ad and marks it ready, and show() renders it in the dialog only while isReady() holds. adHidden
 * drops the ad, so a new load is needed before the next show. Each step is logged, tracked as an
 * event named after the zone, and forwarded to the AdListener2 when one is set.
 */
package com.briveto.admodule.applovin;

import android.content.Context;
import android.view.ViewGroup;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;
import com.briveto.admodule.AdConfig;
import com.briveto.admodule.AdEvents;
import com.briveto.admodule.AdLog;
import com.briveto.admodule.ad.AdController;
import com.briveto.admodule.ad.AdListener2;

public class AppLovinInterstitialLoader implements AppLovinAdClickListener, AppLovinAdDisplayListener, AppLovinAdLoadListener, AdController {

    private Context context;
    private String zoneId;
    private AppLovinInterstitialAdDialog dialog;
    private AppLovinAd ad;
    private AdListener2 listener;
    private final String tag = AppLovinInterstitialLoader.class.getSimpleName();
    private boolean adReady = false;
    /**
     * Allows one fallback load per loadAd() call; each load resets it, and issuing the fallback
     * clears it.
     */
    private boolean canRetry = true;
    private AppLovinSdkSettings settings;

    public AppLovinInterstitialLoader(Context context, String zoneId) {
        this.context = context;
        this.zoneId = zoneId;
        // The dialog is built once from the default SDK instance, and this object receives its
        // display and click events.
        dialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(context), context);
        dialog.setAdDisplayListener(this);
        dialog.setAdClickListener(this);
        // Every load uses these settings, which mute the ad.
        settings = new AppLovinSdkSettings();
        settings.setMuted(true);
    }


    @Override
    public void loadAd() {
        canRetry = true;
        AppLovinSdk.getInstance(settings, context).getAdService().loadNextAdForZoneId(zoneId, this);
        AdLog.log(tag, zoneId + "-->load");
        AdEvents.track(zoneId + "_load");
    }

    @Override
    public void loadAdWithConfig(AdConfig config) {
        canRetry = true;
        AppLovinSdk.getInstance(settings, context).getAdService().loadNextAdForZoneId(zoneId, this);
        AdLog.log(tag, zoneId + "-->load");
        AdEvents.track(zoneId + "_load");
    }

    @Override
    public void show(ViewGroup container) {
        // When no ad is ready nothing is shown and no callback is sent.
        if (isReady()) {
            dialog.showAndRender(ad);
        }
    }

    @Override
    public boolean isReady() {
        // All three must hold: destroy() nulls the dialog, and adHidden nulls the ad and clears
        // adReady.
        return dialog != null && ad != null && adReady;
    }

    @Override
    public void destroy() {
        dialog = null;
        ad = null;
        listener = null;
    }

    @Override
    public void setListener(AdListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void adReceived(AppLovinAd appLovinAd) {
        // A null ad is ignored, with no ready state and no callback.
        if (appLovinAd != null) {
            AdLog.log(tag, zoneId + "-->load_success");
            AdEvents.track(zoneId + "_load_success");
            this.ad = appLovinAd;
            adReady = true;
            if (listener != null)
                listener.onAdLoaded();
        }
    }

    @Override
    public void failedToReceiveAd(int i) {
        AdLog.log(tag, zoneId + "-->load_error--->" + i);
        // On code 204 with the retry still allowed, a load for any interstitial-size ad replaces
        // the zone load and no failure is reported. If that load fails too, canRetry is false and
        // the failure is reported. Other codes fail at once.
        if (canRetry && i == 204) {
            AppLovinSdk.getInstance(settings, context).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, this);
            canRetry = false;
            return;
        }
        AdEvents.track(zoneId + "_load_error");
        if (listener != null)
            listener.onAdFailed();
    }

    @Override
    public void adDisplayed(AppLovinAd appLovinAd) {
        AdLog.log(tag, zoneId + "-->display");
        AdEvents.track(zoneId + "_display");

        if (listener != null)
            listener.onAdShown();
    }

    @Override
    public void adHidden(AppLovinAd appLovinAd) {
        AdLog.log(tag, zoneId + "-->close");
        AdEvents.track(zoneId + "_close");
        // Clearing ready state and the ad here means the same ad cannot be shown twice.
        adReady = false;
        ad = null;

        if (listener != null)
            listener.onAdClosed();

    }

    @Override
    public void adClicked(AppLovinAd appLovinAd) {
        AdLog.log(tag, zoneId + "-->click");
        AdEvents.track(zoneId + "_click");

        if (listener != null)
            listener.onAdClicked();
    }
}

/*
 * Wraps an AdMob InterstitialAd that shows full screen on its own. Readiness and load guarding
 * come from the SDK's isLoading and isLoaded rather than a local flag. The listener forwards load,
 * failure, open (as onAdShown), click and close to the AdListener2 while reporting AdEvents. For
 * ad unit "u1", a load sends "u1_inter_load", then "u1_inter_load_success" or
 * "u1_inter_load_error". An open sends "u1_inter_show" and a click sends "u1_inter_click".
 */
package com.briveto.admodule.nativead;

import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.briveto.admodule.AdConfig;
import com.briveto.admodule.AdEvents;
import com.briveto.admodule.AdLog;
import com.briveto.admodule.ad.AdController;
import com.briveto.admodule.ad.AdListener2;

public class AdmobInterstitial implements AdController {

    private String tag = AdmobInterstitial.class.getSimpleName();
    private Context context;
    private InterstitialAd interstitial;
    private AdListener2 listener;
    private String adUnitId;

    public AdmobInterstitial(Context context, final String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
        // The InterstitialAd is created once per controller, and every later load reuses it.
        interstitial = new InterstitialAd(context);
        interstitial.setAdUnitId(adUnitId);
        // Callbacks before setListener only log and track, so a listener set late misses them.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                AdLog.log(tag, adUnitId + "-->onAdLoaded");
                if (listener != null) {
                    listener.onAdLoaded();
                }
                AdEvents.track(adUnitId + "_inter_load_success");
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // The error code goes only to the log. Listeners receive onAdFailed without it.
                AdLog.log(tag, adUnitId + "-->onAdFailedToLoad---->" + i);
                if (listener != null) {
                    listener.onAdFailed();
                }
                AdEvents.track(adUnitId + "_inter_load_error");
            }

            @Override
            public void onAdOpened() {
                AdLog.log(tag, adUnitId + "-->onAdOpened");
                if (listener != null) {
                    listener.onAdShown();
                }
                AdEvents.track(adUnitId + "_inter_show");
            }

            @Override
            public void onAdClicked() {
                AdLog.log(tag, adUnitId + "-->onAdClicked");
                if (listener != null) {
                    listener.onAdClicked();
                }
                AdEvents.track(adUnitId + "_inter_click");
            }

            @Override
            public void onAdLeftApplication() {
                AdLog.log(tag, adUnitId + "-->onAdLeftApplication");
            }

            @Override
            public void onAdClosed() {
                AdLog.log(tag, adUnitId + "-->onAdClosed");
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        });
    }

    /**
     * The config is not read, and this behaves exactly like loadAd.
     */
    @Override
    public void loadAdWithConfig(AdConfig config) {
        // Both loaders skip the request while isLoading() or isLoaded() is true. isReady also checks isLoaded(), so
        // a ready ad is not requested again.
        if (interstitial != null && !interstitial.isLoading() && !interstitial.isLoaded()) {
            AdRequest request = new AdRequest.Builder()
                    .build();
            interstitial.loadAd(request);
            AdEvents.track(adUnitId + "_inter_load");
        }
    }

    @Override
    public void loadAd() {
        if (interstitial != null && !interstitial.isLoading() && !interstitial.isLoaded()) {
            AdRequest request = new AdRequest.Builder().build();
            interstitial.loadAd(request);
            AdEvents.track(adUnitId + "_inter_load");
        }
    }

    @Override
    public void show(ViewGroup container) {
        // The container is ignored. Nothing happens unless the SDK reports a loaded ad.
        if (isReady()) {
            interstitial.show();

        }
    }

    @Override
    public boolean isReady() {
        return interstitial != null && interstitial.isLoaded();
    }

    @Override
    public void destroy() {
        // Clearing the field makes isReady false and turns loadAd and show into no-ops, because
        // each checks interstitial for null.
        if (interstitial != null) {
            interstitial = null;
        }
        listener = null;
    }

    @Override
    public void setListener(AdListener2 listener) {
        this.listener = listener;
    }
}

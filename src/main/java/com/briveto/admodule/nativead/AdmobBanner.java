/*
 * Shows an AdMob AdView banner inside a caller's container. The constructor builds the view and
 * its listener, which sets the loaded flag and forwards load, failure, open (as onAdShown), click
 * and close to the AdListener2. loadAd issues a new request, show moves the loaded view into the
 * container, and destroy releases the view. The sized constructor's listener also reports
 * AdEvents, while the default-size one only logs.
 */
package com.briveto.admodule.nativead;

import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.briveto.admodule.AdConfig;
import com.briveto.admodule.AdEvents;
import com.briveto.admodule.AdLog;
import com.briveto.admodule.ad.AdController;
import com.briveto.admodule.ad.AdListener2;

public class AdmobBanner implements AdController {

    private final String tag = AdmobBanner.class.getSimpleName();
    private Context context;
    private String adUnitId;
    private AdView adView;
    private AdRequest request;
    private AdListener2 listener;
    /**
     * This is set true on the first onAdLoaded and is not cleared by a failed reload, so isReady
     * stays true until destroy nulls the view.
     */
    private boolean loaded = false;

    /**
     * Uses the standard banner size. Its listener sends no AdEvents, though loadAd still tracks
     * "_banner_load".
     */
    public AdmobBanner(Context context, final String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
        adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(adUnitId);
        // Callbacks that arrive before setListener only log, though onAdLoaded still sets loaded.
        // A listener set after the load therefore misses that onAdLoaded.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                AdLog.log(tag, adUnitId + "-->onAdLoaded");
                loaded = true;
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                AdLog.log(tag, adUnitId + "-->onAdFailedToLoad");
                if (listener != null) {
                    listener.onAdFailed();
                }
            }

            @Override
            public void onAdOpened() {
                AdLog.log(tag, adUnitId + "-->onAdOpened");
                if (listener != null) {
                    listener.onAdShown();
                }
            }

            @Override
            public void onAdClicked() {
                AdLog.log(tag, adUnitId + "-->onAdClicked");
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onAdLeftApplication() {
                AdLog.log(tag, adUnitId + "-->onAdLeftApplication");
            }

            @Override
            public void onAdClosed() {
                AdLog.log(tag, adUnitId + "-->onAdClonAdClosedicked");
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        });
    }

    /**
     * AdFactory uses this constructor for ADMOB_BANNER_BIG with the medium rectangle. For ad unit
     * "u1", a load sends "u1_banner_load", then "u1_banner_load_success" or
     * "u1_banner_load_error". Opens and clicks add "u1_banner_open" and "u1_banner_click".
     */
    public AdmobBanner(Context context, final String adUnitId, AdSize adSize) {
        this.context = context;
        this.adUnitId = adUnitId;
        adView = new AdView(context);
        adView.setAdSize(adSize);
        adView.setAdUnitId(adUnitId);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                AdLog.log(tag, adUnitId + "-->onAdLoaded");
                loaded = true;
                if (listener != null) {
                    listener.onAdLoaded();
                }
                AdEvents.track(adUnitId + "_banner_load_success");
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // The error code i goes only to the log. Listeners get onAdFailed without it.
                AdLog.log(tag, adUnitId + "-->onAdFailedToLoad--->"+i);
                if (listener != null) {
                    listener.onAdFailed();
                }
                AdEvents.track(adUnitId + "_banner_load_error");
            }

            @Override
            public void onAdOpened() {
                AdLog.log(tag, adUnitId + "-->onAdOpened");
                AdEvents.track(adUnitId + "_banner_open");
                if (listener != null) {
                    listener.onAdShown();
                }
            }

            @Override
            public void onAdClicked() {
                AdLog.log(tag, adUnitId + "-->onAdClicked");
                if (listener != null) {
                    listener.onAdClicked();
                }
                AdEvents.track(adUnitId + "_banner_click");
            }

            @Override
            public void onAdLeftApplication() {
                AdLog.log(tag, adUnitId + "-->onAdLeftApplication");
            }

            @Override
            public void onAdClosed() {
                AdLog.log(tag, adUnitId + "-->onAdClonAdClosedicked");
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        });
    }

    /**
     * The config is not read. This loads the same way as loadAd, minus the log line.
     */
    @Override
    public void loadAdWithConfig(AdConfig config) {
        if (adView != null) {
            request = new AdRequest.Builder()
                    .build();
            adView.loadAd(request);
            AdEvents.track(adUnitId + "_banner_load");
        }
    }

    @Override
    public void loadAd() {
        AdLog.log(tag, adUnitId + "-->load");
        if (adView != null) {
            // There is no in-flight check, so each call issues a fresh request on the same view.
            request = new AdRequest.Builder().build();
            adView.loadAd(request);
            AdEvents.track(adUnitId + "_banner_load");
        }
    }

    @Override
    public void show(ViewGroup container) {
        if (isReady()&&null!=container) {
            // Anything already in the container is removed, so the banner becomes its only child.
            container.removeAllViews();
            // A View may have only one parent, and addView throws IllegalStateException otherwise.
            // The banner is therefore detached from any earlier container first, e.g. when shown
            // again in a new one.
            if(adView.getParent()!=null){
                ((ViewGroup)adView.getParent()).removeView(adView);
            }
            container.addView(adView);
        }
    }

    @Override
    public boolean isReady() {
        return adView != null && loaded;
    }

    @Override
    public void destroy() {
        // After destroy the view is null, so isReady is false and loadAd and show do nothing. A
        // new instance is needed to show again.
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
}

/*
 * Drives an interstitial from the Calsavex SDK for one placement id. The constructor keeps
 * d.c().a(zoneId) as loader; if that throws, loader stays null and loadAd() does nothing. loadAd()
 * sets a callback on the placement from loader.c() and calls its a(). That callback's a(ad) sets a
 * second callback on the given object and calls ad.a(), and only the inner a(ad) stores the result
 * in the ad field and reports onAdLoaded. Every failure path, including a thrown DioSdkException,
 * reports onAdFailed. show() attaches display, click and close handlers to the stored ad and then
 * calls ad.b(context).
 */
package com.briveto.admodule.calsavex;

import android.content.Context;
import android.view.ViewGroup;

import com.calsavex.ads.b.c;
import com.calsavex.ads.d;
import com.calsavex.ads.exceptions.DioSdkException;
import com.calsavex.ads.f;
import com.briveto.admodule.AdConfig;
import com.briveto.admodule.AdEvents;
import com.briveto.admodule.AdLog;
import com.briveto.admodule.ad.AdController;
import com.briveto.admodule.ad.AdListener2;

/**
 * Calsavex interstitial for one placement id. It reports load, show, click and close through
 * AdListener2.
 */
public class CalsavexInterstitialAd implements AdController {

    private Context context;
    private String zoneId;
    /**
     * Set only by the inner load callback; only destroy() clears it.
     */
    private com.calsavex.ads.ads.a_2 ad;
    private AdListener2 listener;
    private f loader;

    private final String tag = CalsavexInterstitialAd.class.getSimpleName();

    public CalsavexInterstitialAd(Context context, String zoneId) {
        this.context = context;
        this.zoneId = zoneId;
        try {
            // A DioSdkException leaves loader null, so loadAd() then sends no callback at all.
            loader = d.c().a(zoneId);
        } catch (DioSdkException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadAd() {

        if (loader != null) {
            com.calsavex.ads.b_2 placement = loader.c();
            placement.a(new c() {
                @Override
                public void a(com.calsavex.ads.a_2 ad) {
                    ad.a(new com.calsavex.ads.b.b_2() {
                        @Override
                        public void a(com.calsavex.ads.ads.a_2 ad) {
                            AdEvents.track(zoneId + "_load_success");
                            AdLog.log(tag, zoneId + "_load_success");
                            // The qualified this is needed because the parameter named ad hides
                            // the field.
                            CalsavexInterstitialAd.this.ad = ad;
                            if (listener != null) {
                                listener.onAdLoaded();
                            }
                        }

                        @Override
                        public void a() {
                            AdEvents.track(zoneId + "_load_error");
                            AdLog.log(tag, zoneId + "_load_error");
                            if (listener != null) {
                                listener.onAdFailed();
                            }
                        }
                    });
                    // A DioSdkException from the chained load is reported the same way as the
                    // inner failure callback.
                    try {
                        ad.a();
                    } catch (DioSdkException e) {
                        e.printStackTrace();
                        AdEvents.track(zoneId + "_load_error");
                        AdLog.log(tag, zoneId + "_load_error");
                        if (listener != null) {
                            listener.onAdFailed();
                        }
                    }
                }

                @Override
                public void a() {
                    AdEvents.track(zoneId + "_load_error");
                    AdLog.log(tag, zoneId + "_load_error_no_fill");
                    if (listener != null) {
                        listener.onAdFailed();
                    }
                }

            });
            placement.a();
            AdEvents.track(zoneId + "_load");
            AdLog.log(tag, zoneId + "_load");
        }
    }

    @Override
    public void loadAdWithConfig(AdConfig config) {
        // The config is not read.
        loadAd();
    }

    @Override
    public void show(ViewGroup container) {
        // Besides isReady(), ad.k_() must also return true; if either check fails, nothing is
        // shown and no callback is sent.
        if (isReady() && ad.k_()) {
            ad.a(new com.calsavex.ads.b.a_2() {
                @Override
                public void a(com.calsavex.ads.ads.a_2 ad) {//display
                    AdEvents.track(zoneId + "_show");
                    AdLog.log(tag, zoneId + "_show");
                    if (listener != null) {
                        listener.onAdShown();
                    }
                }

                @Override
                public void b(com.calsavex.ads.ads.a_2 ad) {//error
                    // Only logged; no event is tracked and the listener is not told.
                    AdLog.log(tag, zoneId + "_show_error-->");
                }

                @Override
                public void c(com.calsavex.ads.ads.a_2 ad) {//click
                    AdEvents.track(zoneId + "_click");
                    AdLog.log(tag, zoneId + "_click");
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                }

                @Override
                public void d(com.calsavex.ads.ads.a_2 ad) {//close
                    AdEvents.track(zoneId + "_close");
                    AdLog.log(tag, zoneId + "_close");
                    if (listener != null) {
                        listener.onAdClosed();
                    }
                }

                @Override
                public void e(com.calsavex.ads.ads.a_2 ad) {

                }

            });
            // Called only after the handlers above are attached, so they are in place when it
            // runs.
            ad.b(context);
        }
    }

    @Override
    public boolean isReady() {
        // Needs a stored ad and ad.i_() returning true.
        return ad != null && ad.i_();
    }

    @Override
    public void destroy() {
        ad = null;
        // loader.d() runs once and loader is nulled, so a repeat destroy() or a later loadAd()
        // does nothing with it.
        if (loader != null) {
            loader.d();
            loader = null;

        }
    }

    @Override
    public void setListener(AdListener2 listener) {
        this.listener = listener;
    }
}

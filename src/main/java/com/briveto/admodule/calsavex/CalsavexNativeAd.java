/*
 * Loads a native ad from the Calsavex SDK for one placement id and renders it into a caller's
 * ViewGroup. Loading uses the same chained callbacks as the interstitial. The placement from
 * loader.c() is kept in a field, its callback's a(ad) sets a second callback and calls ad.a(), and
 * the inner success records placement.c() as adId and the loaded object as nativeAd. show()
 * attaches display, click and close handlers to nativeAd. It then clears the container and,
 * through d.c().a(zoneId) cast to com.calsavex.ads.c, renders into it using adId. Events are
 * tracked under the zone and forwarded to the AdListener2 when one is set.
 */
package com.briveto.admodule.calsavex;

import android.content.Context;
import android.text.TextUtils;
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
 * Calsavex native ad for one placement id. Both adId and nativeAd must be set before show() can
 * render.
 */
public class CalsavexNativeAd implements AdController {
    /**
     * Held as a field so the inner load callback can read placement.c() from it; each loadAd()
     * replaces it.
     */
    private com.calsavex.ads.b_2 placement;
    private com.calsavex.ads.ads.a_2 nativeAd;
    /**
     * Filled from placement.c() on a successful load; isReady() treats null or empty as not ready.
     */
    private String adId;
    private Context context;
    private AdListener2 listener;
    private f loader;
    private String zoneId;
    private final String tag = CalsavexNativeAd.class.getSimpleName();

    public CalsavexNativeAd(Context context, String zoneId) {
        this.context = context;
        this.zoneId = zoneId;
        try {
            loader = d.c().a(zoneId);
        } catch (DioSdkException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadAd() {
        if (loader != null) {
            // Replaced on every call, so callbacks from a later load read the newest placement.
            placement = loader.c();

            placement.a(new c() {
                @Override
                public void a(com.calsavex.ads.a_2 ad) {
                    ad.a(new com.calsavex.ads.b.b_2() {
                        @Override
                        public void a(com.calsavex.ads.ads.a_2 ad) {
                            // adId and nativeAd are both set before onAdLoaded, so a listener that
                            // calls isReady() from there sees true.
                            adId = placement.c();
                            nativeAd = ad;
                            AdEvents.track(zoneId + "_load_success");
                            AdLog.log(tag, zoneId + "_load_success");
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
            // Unlike the interstitial, no _load event is tracked when the request starts.
            placement.a();
        }
    }

    @Override
    public void loadAdWithConfig(AdConfig config) {
        loadAd();
    }

    @Override
    public void show(final ViewGroup container) {
        // A null container ends show() before nativeAd is touched.
        if (container == null)
            return;
        // show() does not call isReady(); rendering goes ahead only when nativeAd.d() returns
        // true, and otherwise the container is untouched and no callback is sent.
        if (nativeAd.d()) {
            nativeAd.a(new com.calsavex.ads.b.a_2() {
                @Override
                public void a(com.calsavex.ads.ads.a_2 ad) {
                    AdEvents.track(zoneId + "_show");
                    AdLog.log(tag, zoneId + "_show");
                    if (listener != null) {
                        listener.onAdShown();
                    }
                }

                @Override
                public void b(com.calsavex.ads.ads.a_2 ad) {
                    // Only logged; no event is tracked and the listener is not told.
                    AdLog.log(tag, zoneId + "_show_error-->");
                }

                @Override
                public void c(com.calsavex.ads.ads.a_2 ad) {
                    AdEvents.track(zoneId + "_click");
                    AdLog.log(tag, zoneId + "_click");
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                }

                @Override
                public void d(com.calsavex.ads.ads.a_2 ad) {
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

            try {
                container.removeAllViews();
                // d.c().a(zoneId) is fetched again here rather than reusing loader, and adId from
                // the load is passed in; a DioSdkException from any of these calls is only
                // printed, with no listener callback.
                com.calsavex.ads.c calsavexAd = (com.calsavex.ads.c) d.c().a(zoneId);
                calsavexAd.a(true);
                calsavexAd.a(context, adId).a(container);

            } catch (DioSdkException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean isReady() {
        // destroy() clears nativeAd but not adId, so this returns false after destroy().
        return !TextUtils.isEmpty(adId) && nativeAd != null;
    }

    @Override
    public void destroy() {
        nativeAd = null;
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

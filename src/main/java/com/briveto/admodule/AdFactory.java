/*
 * Maps an AdType to the AdController that serves it, so callers pick a network and format by enum
 * and then drive every ad through the same load, show, isReady, destroy and setListener calls.
 * Each case builds a new controller bound to the given context and ad unit id. Nothing is cached,
 * so two calls with the same arguments give two independent ads.
 */
package com.briveto.admodule;

import android.content.Context;

import com.google.android.gms.ads.AdSize;
import com.briveto.admodule.applovin.AppLovinInterstitialLoader;
import com.briveto.admodule.calsavex.CalsavexInterstitialAd;
import com.briveto.admodule.calsavex.CalsavexNativeAd;
import com.briveto.admodule.d.FacebookBannerAd;
import com.briveto.admodule.d.FacebookBannerInterAd;
import com.briveto.admodule.d.FacebookInterstitialAd;
import com.briveto.admodule.d.FacebookNativeAd;
import com.briveto.admodule.d.FacebookNativeInterAd;
import com.briveto.admodule.ad.AdController;
import com.briveto.admodule.mopub.MoPubBannerAd;
import com.briveto.admodule.mopub.MoPubInterstitialAd;
import com.briveto.admodule.mopub.MoPubNativeAd;
import com.briveto.admodule.nativead.AdmobBanner;
import com.briveto.admodule.nativead.AdmobBigBanner;
import com.briveto.admodule.nativead.AdmobInterstitial;
import com.briveto.admodule.nativead.NativeAdManager;
import com.briveto.admodule.nativead.NativeInterstitialAdManager;

public class AdFactory {
    /**
     * A null type throws NullPointerException at the switch, because Java switches on an enum
     * through ordinal(). Every current AdType constant has its own case. The default is reached
     * only by a constant added to AdType without a case here, and it yields a NoOpAd that ignores
     * all calls and is never ready.
     */
    public static AdController create(Context context, String adUnitId, AdType type) {
        switch (type) {
            case MOPUB_BANNER:
                return new MoPubBannerAd(context, adUnitId);
            case MOPUB_INTERSTITIAL:
                return new MoPubInterstitialAd(context, adUnitId);
            case MOPUB_NATIVE:
                return new MoPubNativeAd(context, adUnitId);

            case ADMOB_BANNER:
                return new AdmobBanner(context, adUnitId);
            case ADMOB_BANNER_BIG:
                // The big banner reuses AdmobBanner through its sized constructor with the 300x250
                // medium rectangle. That constructor's listener also sends AdEvents for load
                // success, error, open and click, which the plain ADMOB_BANNER case does not send.
                return new AdmobBanner(context, adUnitId, AdSize.MEDIUM_RECTANGLE);
            case ADMOB_INTERSTITIAL:
                return new AdmobInterstitial(context, adUnitId);
            case ADMOB_BIG_BANNER_INTERSTITIAL:
                // This loads the same medium rectangle as ADMOB_BANNER_BIG, but AdmobBigBanner
                // shows it on a separate activity instead of in the caller's container.
                return new AdmobBigBanner(context, adUnitId);
            case ADMOB_NATIVE:
                return new NativeAdManager(context, adUnitId);

            case FB_BANNER:
                return new FacebookBannerAd(context, adUnitId);
            case FB_BANNER_BIG:
                // The name is fully qualified because AdSize alone resolves to the imported AdMob
                // class. The Facebook constant requests a 250-high rectangle.
                return new FacebookBannerAd(context, adUnitId, com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250);
            case FB_BIG_BANNER_INTERSTITIAL:
                return new FacebookBannerInterAd(context, adUnitId);
            case FB_INTERSTITIAL:
                return new FacebookInterstitialAd(context, adUnitId);
            case FB_NATIVE:
                return new FacebookNativeAd(context, adUnitId);
            case FB_NATIVE_INTERSTITIAL:
                return new FacebookNativeInterAd(context, adUnitId);

            case ADMOB_NATIVE_INTER:
                return new NativeInterstitialAdManager(context, adUnitId);

            case APPLOVIN_INTERSTITIAL:
                return new AppLovinInterstitialLoader(context, adUnitId);

            case DISPLAY_INTERSTITIAL:
                return new CalsavexInterstitialAd(context, adUnitId);
            case DISPLAY_BANNER:
                return new CalsavexNativeAd(context, adUnitId);

            default:
                return new NoOpAd();
        }
    }
}

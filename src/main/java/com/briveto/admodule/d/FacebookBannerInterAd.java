/*
 * Loads a Facebook 250 dp-high rectangle AdView and, once loaded, presents it full screen through
 * BannerInterAdActivity instead of in a caller's container. A loaded flag decides readiness: each
 * request clears it, only onAdLoaded sets it, and show does nothing until then. When the activity
 * reports closing, onAdClosed reaches the listener 500 ms later through a Handler. destroy removes
 * that pending message along with the view and listener.
 */
package com.briveto.admodule.d;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.briveto.admodule.AdConfig;
import com.briveto.admodule.AdEvents;
import com.briveto.admodule.AdLog;
import com.briveto.admodule.activity.BannerInterAdActivity;
import com.briveto.admodule.activity.CloseListener;
import com.briveto.admodule.ad.AdController;
import com.briveto.admodule.ad.AdListener2;

public class FacebookBannerInterAd implements com.facebook.ads.AdListener, AdController {
    private final String tag = FacebookBannerInterAd.class.getSimpleName();
    private AdView adView;
    private boolean loaded = false;
    private Context context;
    private AdListener2 listener;
    private String placementId;
    private Handler handler;

    public FacebookBannerInterAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
        // Handler() binds to the looper of the constructing thread, so the object must be built on
        // a thread with a Looper, normally the main thread. The delayed close callback then runs
        // on that thread.
        handler = new Handler();
        adView = new AdView(this.context, this.placementId, AdSize.RECTANGLE_HEIGHT_250);
        adView.setAdListener(this);
    }

    @Override
    public void loadAd() {
        if (adView != null) {
            adView.loadAd();
            loaded = false;
            AdEvents.track(placementId + "_ad_load");
        }
    }

    @Override
    public void loadAdWithConfig(AdConfig adConfig) {
        if (adView != null) {
            adView.loadAd();
            loaded = false;
            AdEvents.track(placementId + "_ad_load");
        }
    }

    @Override
    public void show(ViewGroup viewGroup) {
        // The viewGroup argument is ignored, and the ad view is handed to the activity whole.
        if (isReady()) {
            BannerInterAdActivity.show(context, adView, new CloseListener() {
                @Override
                public void onClosed() {
                    // The listener is read when the delay ends, not now. A destroy in between
                    // nulls it and clears the handler, which suppresses the callback.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onAdClosed();
                            }
                        }
                    }, 500);
                }
            });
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
        if (handler != null) {
            // Passing null removes every pending callback and message of this handler, including a
            // queued close notification.
            handler.removeCallbacksAndMessages(null);
        }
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

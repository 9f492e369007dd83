/*
 * Loads a medium-rectangle AdMob banner off screen and, once it is loaded, displays it on a
 * separate BannerInterAdActivity rather than in the container passed to show. Load results and
 * clicks reach the AdListener2 directly from the AdView listener. onAdClosed is sent 500 ms after
 * the activity's CloseListener fires, via a Handler. onAdShown is never called here. destroy
 * releases the view and drops any pending delayed close.
 */
package com.briveto.admodule.nativead;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.briveto.admodule.AdConfig;
import com.briveto.admodule.AdEvents;
import com.briveto.admodule.AdLog;
import com.briveto.admodule.activity.BannerInterAdActivity;
import com.briveto.admodule.activity.CloseListener;
import com.briveto.admodule.ad.AdController;
import com.briveto.admodule.ad.AdListener2;

public class AdmobBigBanner implements AdController {

    private final String tag = AdmobBigBanner.class.getSimpleName();
    private Context context;
    private String adUnitId;
    private AdView adView;
    private AdRequest request;
    private AdListener2 listener;
    private boolean loaded = false;
    /**
     * new Handler() binds to the Looper of the thread that builds this object, and the no-argument
     * form throws on a thread without one. This class must therefore be constructed on a Looper
     * thread such as the main thread.
     */
    private Handler handler;

    public AdmobBigBanner(Context context, final String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
        handler = new Handler();
        adView = new AdView(context);
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        adView.setAdUnitId(adUnitId);
        // Open and close from the AdView are only logged. Closing is reported through the activity
        // instead.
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
                AdLog.log(tag, adUnitId + "-->onAdClosed");
            }
        });
    }

    /**
     * Only the load request is tracked, as "<id>_banner_load". Success, error and click send no
     * AdEvents from this class.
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
            request = new AdRequest.Builder().build();
            adView.loadAd(request);
            AdEvents.track(adUnitId + "_banner_load");
        }
    }

    /**
     * 二级页面展示
     */
    @Override
    public void show(ViewGroup container) {
        // The container argument is not used, and an ad that has not loaded makes show do nothing.
        if (isReady()) {
            BannerInterAdActivity.show(context, adView, new CloseListener() {
                @Override
                public void onClosed() {
                    // The listener is read when the 500 ms elapse. A destroy in between, which
                    // also clears pending callbacks, means no onAdClosed is sent.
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
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void setListener(AdListener2 listener) {
        this.listener = listener;
    }
}

/*
 * Wraps an auto-refreshing MoPub banner view behind AdController. The constructor creates and
 * configures the view and registers this object as its listener. loadAd asks the view for an ad,
 * and the SDK's banner callbacks set the loaded flag and pass events on to the AdListener2. Once
 * an ad has loaded, show moves the single banner view into the given container. After destroy the
 * view reference is null, so every call does nothing and isReady returns false.
 */
package com.briveto.admodule.mopub;

import android.content.Context;
import android.view.ViewGroup;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;
import com.mopub.mobileads.MoPubView.BannerAdListener;
import com.briveto.admodule.AdConfig;
import com.briveto.admodule.AdLog;
import com.briveto.admodule.ad.AdController;
import com.briveto.admodule.ad.AdListener2;

public class MoPubBannerAd implements BannerAdListener, AdController {

    private final String tag = MoPubBannerAd.class.getSimpleName();

    private AdListener2 listener;
    private Context context;
    private MoPubView bannerView;
    private String adUnitId;
    private boolean loaded = false;

    public MoPubBannerAd(Context context, String unitId) {

        this.context = context;
        this.adUnitId = unitId;

        bannerView = new MoPubView(context);
        // With auto-refresh on, the view fetches new ads by itself after the first load, and
        // loaded stays true across those refreshes.
        bannerView.setAutorefreshEnabled(true);
        bannerView.setAdUnitId(unitId);
        bannerView.setBannerAdListener(this);
    }

    @Override
    public void loadAd() {
        if (bannerView != null) {
            bannerView.loadAd();
        }
    }

    @Override
    public void loadAdWithConfig(AdConfig config) {
        if (bannerView != null) {
            bannerView.loadAd();
        }
    }

    @Override
    public void show(ViewGroup container) {

        // Does nothing until onBannerLoaded has fired at least once, and nothing once the view has
        // been destroyed.
        if (isReady()) {

            container.removeAllViews();

            // An Android view can have only one parent, and addView throws if the banner is still
            // attached to an earlier container, so it is detached first.
            if (bannerView.getParent() != null) {
                ((ViewGroup) bannerView.getParent()).removeView(bannerView);
            }

            container.addView(bannerView);
        }
    }

    @Override
    public boolean isReady() {
        return bannerView != null && loaded;
    }

    @Override
    public void destroy() {
        if (bannerView != null) {
            bannerView.destroy();
            bannerView = null;
        }
    }

    @Override
    public void setListener(AdListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void onBannerLoaded(MoPubView banner) {

        AdLog.log(tag, this.adUnitId + "-->onBannerLoaded");

        // Set once and never cleared, so after the first successful load isReady stays true until
        // destroy nulls the view.
        loaded = true;

        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    @Override
    public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {

        AdLog.log(tag, this.adUnitId + "-->onBannerFailed-->" + errorCode);

        // loaded is left unchanged, so a failed refresh after a good load still counts as ready.
        if (listener != null) {
            listener.onAdFailed();
        }
    }

    @Override
    public void onBannerClicked(MoPubView banner) {

        AdLog.log(tag, this.adUnitId + "-->onBannerClicked");

        if (listener != null) {
            listener.onAdClicked();
        }
    }

    @Override
    public void onBannerExpanded(MoPubView banner) {

        // An expanded banner is reported to the listener as shown, and its collapse as closed.
        AdLog.log(tag, this.adUnitId + "-->onBannerExpanded");

        if (listener != null) {
            listener.onAdShown();
        }
    }

    @Override
    public void onBannerCollapsed(MoPubView banner) {

        AdLog.log(tag, this.adUnitId + "-->onBannerCollapsed");

        if (listener != null) {
            listener.onAdClosed();
        }
    }
}

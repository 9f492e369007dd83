/*
 * Loads a MoPub native ad and renders it into a caller's container, using the layout and view ids
 * from an AdConfig. loadAdWithConfig keeps the config, registers a static renderer and a video
 * renderer built from it, and starts a request. onNativeLoad stores the returned ad, marks it
 * loaded and attaches this object for impression and click events. show then inflates the matching
 * renderer's view, binds the ad into it and replaces the container's content. Loading and showing
 * share the stored config, so show depends on the ids given at load time.
 */
package com.briveto.admodule.mopub;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mopub.nativeads.BaseNativeAd;
import com.mopub.nativeads.MediaViewBinder;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubNative.MoPubNativeNetworkListener;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.MoPubVideoNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeAd.MoPubNativeEventListener;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.ViewBinder;
import com.briveto.admodule.AdConfig;
import com.briveto.admodule.AdLog;
import com.briveto.admodule.R;
import com.briveto.admodule.ad.AdController;
import com.briveto.admodule.ad.AdListener2;

public class MoPubNativeAd implements MoPubNativeNetworkListener, MoPubNativeEventListener, AdController {

    private final String tag = MoPubNativeAd.class.getSimpleName();

    private boolean loaded = false;
    private Context context;
    private MoPubNative loader;
    private String adUnitId;
    private NativeAd nativeAd;
    private AdListener2 listener;
    /**
     * Set by loadAdWithConfig and read by show. It is non-null whenever isReady is true, because
     * an ad can only arrive after a request made with a config.
     */
    private AdConfig config;


    public MoPubNativeAd(Context context, String unitId) {

        this.context = context;
        this.adUnitId = unitId;

        loader = new MoPubNative(context, unitId, this);
    }

    @Override
    public void loadAd() {

        // Falls back to the module's default native layout and its view ids.
        AdConfig config = new AdConfig.AdConfigBuilder()
                .setLayoutId(R.layout.layout_native_default)
                .setActionId(R.id.native_action)
                .setDescId(R.id.native_desc)
                .setIconId(R.id.native_icon)
                .setTitleId(R.id.native_title)
                .mainImageId(R.id.native_content_img)
                .mediaLayoutId(R.id.native_content)
                .build();

        loadAdWithConfig(config);
    }

    @Override
    public void loadAdWithConfig(AdConfig config) {

        // After destroy the loader is null, so any further load is ignored.
        if (loader == null) {
            return;
        }

        this.config = config;

        // Both binders use the same layout: the static one fills a main image view and the media
        // one fills a media layout, so the layout must contain both ids.
        ViewBinder binder = new ViewBinder.Builder(config.getLayoutId()).
                callToActionId(config.getActionId()).
                titleId(config.getTitleId()).
                textId(config.getDescId()).
                iconImageId(config.getIconId()).
                mainImageId(config.getMainImageId()).
                build();

        MediaViewBinder mediaBinder = new MediaViewBinder.Builder(config.getLayoutId()).
                callToActionId(config.getActionId()).
                titleId(config.getTitleId()).
                textId(config.getDescId()).
                iconImageId(config.getIconId()).
                mediaLayoutId(config.getMediaLayoutId()).
                build();

        MoPubStaticNativeAdRenderer staticRenderer = new MoPubStaticNativeAdRenderer(binder);
        MoPubVideoNativeAdRenderer videoRenderer = new MoPubVideoNativeAdRenderer(mediaBinder);

        // The SDK uses whichever registered renderer supports the returned ad, and that choice
        // decides which view show builds.
        loader.registerAdRenderer(staticRenderer);
        loader.registerAdRenderer(videoRenderer);

        loader.makeRequest();

        // Cleared after each request, so isReady stays false until onNativeLoad delivers a new ad.
        loaded = false;
    }

    @Override
    public void show(ViewGroup container) {

        if (container == null) {
            return;
        }

        // Requires a loaded ad. On each call, the renderer chosen for that ad creates a fresh view
        // inflated against the container.
        if (isReady()) {

            BaseNativeAd baseNativeAd = nativeAd.getBaseNativeAd();
            ViewGroup adView = (ViewGroup) nativeAd.getMoPubAdRenderer().createAdView(context, container);
            // video ads use the media layout in place of the main image
            if (nativeAd.getMoPubAdRenderer() instanceof MoPubVideoNativeAdRenderer) {
                // Both ids must exist in the inflated view, because findViewById returns null for
                // a missing id and the setVisibility call would then throw.
                adView.findViewById(config.getMediaLayoutId()).setVisibility(View.VISIBLE);
                adView.findViewById(config.getMainImageId()).setVisibility(View.GONE);
            }
            // renderAdView binds the ad's content into the inflated view, and prepare hands that
            // same view to the underlying ad.
            nativeAd.renderAdView(adView);
            baseNativeAd.prepare(adView);

            // Any earlier ad view in the container is replaced rather than stacked.
            container.removeAllViews();
            container.addView(adView);
        }
    }

    @Override
    public boolean isReady() {
        return nativeAd != null && loaded;
    }

    @Override
    public void destroy() {

        // Releases the ad and then the loader. Afterwards isReady is false and any new load is
        // ignored.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }

        if (loader != null) {
            loader.destroy();
            loader = null;
        }

        listener = null;
    }

    @Override
    public void setListener(AdListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void onNativeLoad(NativeAd nativeAd) {

        AdLog.log(tag, this.adUnitId + "-->onNativeLoad");

        // Set before the listener runs, so a listener that calls show from onAdLoaded finds the ad
        // ready.
        loaded = true;

        this.nativeAd = nativeAd;
        // Routes this ad's impression and click events to onImpression and onClick.
        this.nativeAd.setMoPubNativeEventListener(this);

        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    @Override
    public void onNativeFail(NativeErrorCode errorCode) {

        AdLog.log(tag, this.adUnitId + "-->onNativeFail-->" + errorCode);

        // A failed request leaves loaded false, since loadAdWithConfig already cleared it.
        if (listener != null) {
            listener.onAdFailed();
        }
    }

    @Override
    public void onImpression(View view) {

        AdLog.log(tag, this.adUnitId + "-->onImpression");

        if (listener != null) {
            listener.onAdShown();
        }
    }

    @Override
    public void onClick(View view) {

        AdLog.log(tag, this.adUnitId + "-->onClick");

        if (listener != null) {
            listener.onAdClicked();
        }
    }
}

/*
 * Loads one Google Mobile Ads native unit as NativeAdManager does, but presents it full screen:
 * show builds and fills a UnifiedNativeAdView and hands it to NativeInterAdActivity rather than to
 * a container. A single AdLoader from the constructor feeds onAdLoaded, while its AdListener
 * reports failures and clicks; a click also sends the DismissHelper broadcast before the listener
 * hears of it. Closing is reported through the activity's CloseListener, delayed 500 ms on a
 * Handler created with the manager. loadAd or loadAdWithConfig must run first to store the
 * AdConfig that show uses. destroy releases the ad, the listener, the shake animation and pending
 * handler callbacks.
 */
package com.briveto.admodule.nativead;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.mopub.mobileads.dfp.adapters.MoPubAdapter;
import com.briveto.admodule.AdConfig;
import com.briveto.admodule.AdEvents;
import com.briveto.admodule.AdLog;
import com.briveto.admodule.DismissHelper;
import com.briveto.admodule.R;
import com.briveto.admodule.activity.CloseListener;
import com.briveto.admodule.activity.NativeInterAdActivity;
import com.briveto.admodule.ad.AdController;
import com.briveto.admodule.ad.AdListener2;

public class NativeInterstitialAdManager implements AdController {

    private final String TAG = NativeInterstitialAdManager.class.getSimpleName();

    private final AdLoader adLoader;
    private UnifiedNativeAd nativeAd;
    /**
     * Set by onAdLoaded and never cleared; isReady also needs nativeAd to be non-null, so after
     * destroy the manager reports not ready.
     */
    private boolean adLoaded = false;
    private Context context;
    /**
     * Stored by loadAdWithConfig before the request goes out, so it is set whenever a loaded ad
     * reaches show.
     */
    private AdConfig config;
    private String adUnitId;

    private AdListener2 listener;

    protected PropertyValuesHolder rotationValues;
    /**
     * Kept so destroy can cancel the infinitely repeating shake; each show on the default layout
     * assigns a new animator here.
     */
    protected ObjectAnimator shakeAnimator;

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the manager; destroy empties its queue.
     */
    private Handler handler;

    public NativeInterstitialAdManager(Context context, final String id) {
        this.context = context;
        this.adUnitId = id;
        this.handler = new Handler();

        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions nativeAdOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        // Built once and reused by every loadAdWithConfig call, so these callbacks serve all
        // loads.
        adLoader = new AdLoader.Builder(context, id)
                .forUnifiedNativeAd(this::onAdLoaded)
                .withNativeAdOptions(nativeAdOptions)
                .withAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        AdLog.log(TAG,id + "-->onAdFailedToLoad--->" + errorCode);
                        if (listener != null) {
                            listener.onAdFailed();
                        }

                        AdEvents.track(id + "_native_load_error");
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        AdLog.log(TAG,id + "-->onAdClicked");

                        // The broadcast goes out before the listener is told of the click.
                        DismissHelper.sendDismissBroadcast(context);

                        if (listener != null) {
                            listener.onAdClicked();
                        }
                    }

                    // The SDK close is only logged; the listener learns of closing through the
                    // CloseListener passed to the activity in show.
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        AdLog.log(TAG,id + "-->onAdClose");
                    }

                    // Opening is what gets tracked as a click event.
                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                        AdLog.log(TAG,id + "-->onAdOpened");

                        AdEvents.track(id + "_native_click");
                    }
                })
                .build();
    }

    /**
     * Destroys any ad held from an earlier load before taking the new one, then marks the manager
     * ready before notifying the listener.
     */
    private void onAdLoaded(UnifiedNativeAd unifiedNativeAd) {

        if (nativeAd != null) {
            nativeAd.destroy();
        }

        AdLog.log(TAG,adUnitId + "-->onAdLoaded");

        AdEvents.track(adUnitId + "_native_load_success");

        nativeAd = unifiedNativeAd;

        adLoaded = true;

        if (listener != null)
            listener.onAdLoaded();
    }


    @Override
    public void loadAd() {
        // Default configuration for the full-screen layout; populateAdView shakes the action
        // button only when this layout id is in use.
        AdConfig config = new AdConfig.AdConfigBuilder()
                .setLayoutId(R.layout.layout_feed_inter)
                .setTitleId(R.id.native_title)
                .setDescId(R.id.native_desc)
                .setIconId(R.id.native_icon)
                .setActionId(R.id.native_action)
                .setMediaContainerId(R.id.native_content_container)
                .build();


        loadAdWithConfig(config);
    }

    @Override
    public void loadAdWithConfig(AdConfig config) {

        // A null config is ignored: no request is sent and any earlier config and loaded ad stay
        // as they were.
        if (config == null) {
            return;
        }

        this.config = config;

        AdLog.log(TAG, adUnitId + "-->loadAd");
        // Extras for the MoPub mediation adapter, asking for a privacy icon size of 15.
        Bundle extras = new MoPubAdapter.BundleBuilder()
                .setPrivacyIconSize(15)
                .build();

        final AdRequest request = new AdRequest.Builder()
                .addNetworkExtrasBundle(MoPubAdapter.class, extras)
                .build();

        adLoader.loadAd(request);

        AdEvents.track(adUnitId + "_native_load");
    }

    @Override
    public void show(ViewGroup container) {

        AdLog.log(TAG,adUnitId + "-->showAd");

        // Readiness is the only check, so nothing proceeds until an ad has loaded.
        if (!isReady()) {
            return;
        }

        AdEvents.track(adUnitId + "_native_show_ad");

        UnifiedNativeAdView adView = new UnifiedNativeAdView(context);
        adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));

        // Inflated against adView so its layout params resolve, but not attached; it is then added
        // below with MATCH_PARENT frame params.
        View view = LayoutInflater.from(context).inflate(config.getLayoutId(), adView, false);

        if (view.getParent() != null) {
            ((ViewGroup) (view.getParent())).removeView(view);
        }

        adView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Assets are filled before the view is handed to the activity.
        populateAdView(nativeAd, adView);

        // The ad is shown in its own activity; the container is not used
        NativeInterAdActivity.show(context, adView, new CloseListener() {
            @Override
            public void onClosed() {
                // Each close posts onAdClosed 500 ms later; if destroy runs first, the pending
                // post is removed and the listener is already null.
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

    @Override
    public boolean isReady() {
        return nativeAd != null && adLoaded;
    }

    @Override
    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }

        listener = null;

        if (shakeAnimator != null) {
            shakeAnimator.removeAllListeners();
            shakeAnimator.cancel();
            shakeAnimator = null;
        }

        // Passing null removes every pending callback, so no close notification arrives after
        // destroy.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void setListener(AdListener2 listener) {
        this.listener = listener;
    }

    /**
     * Each asset view is looked up by its id in config and skipped when absent, so a layout may
     * leave out any asset.
     */
    private void populateAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        Button callToActionView = adView.findViewById(config.getActionId());

        if (callToActionView != null) {
            callToActionView.setText(nativeAd.getCallToAction());
            adView.setCallToActionView(callToActionView);
        }

        // The default layout shakes its call-to-action button endlessly
        if (config.getLayoutId() == R.layout.layout_feed_inter) {
            // Eleven keyframes spread evenly over the 1200 ms cycle, about 120 ms apart, swing the
            // button between shrinking angles from 5 degrees down to 0.
            rotationValues = PropertyValuesHolder.ofFloat("Rotation",
                    5f, -5f, 4f, -4f, 3f, -3f, 2f, -2f, 1f, -1f, 0f);

            shakeAnimator = ObjectAnimator.ofPropertyValuesHolder(callToActionView, rotationValues);
            shakeAnimator.setDuration(1200);
            shakeAnimator.setRepeatCount(ValueAnimator.INFINITE);
            shakeAnimator.start();
        }

        TextView title = adView.findViewById(config.getTitleId());
        if (title != null) {
            title.setText(nativeAd.getHeadline());
            adView.setHeadlineView(title);
        }

        TextView desc = adView.findViewById(config.getDescId());
        if (desc != null) {
            desc.setText(nativeAd.getBody());
            adView.setBodyView(desc);
        }

        ImageView imageView = adView.findViewById(config.getIconId());
        if (imageView != null) {
            // The icon view is registered only when the ad supplies a drawable; otherwise it keeps
            // whatever the layout gave it.
            if (nativeAd.getIcon() != null && nativeAd.getIcon().getDrawable() != null) {
                imageView.setImageDrawable(nativeAd.getIcon().getDrawable());
                adView.setIconView(imageView);
            }
        }

        FrameLayout frameLayout = adView.findViewById(config.getMediaContainerId());

        if (frameLayout != null) {
            // A fresh MediaView fills the media container on each show and is registered for the
            // main image or video.
            MediaView mediaView = new MediaView(context);
            frameLayout.addView(
                    mediaView,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            adView.setMediaView(mediaView);
        }

        // Called after all asset views are registered, so the SDK binds the ad to them.
        adView.setNativeAd(nativeAd);
    }
}

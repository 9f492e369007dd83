/*
 * Loads a Facebook NativeAd with all media cached and, on show, inflates the layout named by the
 * stored AdConfig. It fills that layout with the ad's call to action, advertiser name, body text,
 * icon and media, registers it with the SDK, and hands it to NativeInterAdActivity to present full
 * screen; the caller's container is not used. loadAd builds a default config from this module's
 * layout and ids, and show reads whatever config the last load stored, so a load must come first.
 * When the activity reports closing, the button's shake animation is cancelled and onAdClosed
 * reaches the listener 500 ms later through a Handler. destroy releases the ad, drops the
 * listener, stops the animation and removes pending handler messages.
 */
package com.briveto.admodule.d;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.briveto.admodule.AdConfig;
import com.briveto.admodule.AdEvents;
import com.briveto.admodule.AdLog;
import com.briveto.admodule.R;
import com.briveto.admodule.activity.CloseListener;
import com.briveto.admodule.activity.NativeInterAdActivity;
import com.briveto.admodule.ad.AdController;
import com.briveto.admodule.ad.AdListener2;

import java.util.ArrayList;
import java.util.List;

public class FacebookNativeInterAd implements NativeAdListener, AdController {
    private final String tag = FacebookNativeInterAd.class.getSimpleName();
    private NativeAd nativeAd;
    private Context context;
    private AdListener2 listener;
    private AdConfig adConfig;
    private String placementId;
    private Handler handler;

    public FacebookNativeInterAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
        // Handler() binds to the constructing thread's looper, so this must be built on a thread
        // that has one, normally the main thread. The delayed close callback then runs there.
        handler = new Handler();
        nativeAd = new NativeAd(this.context, this.placementId);
        nativeAd.setAdListener(this);
    }

    @Override
    public void loadAd() {
        // bindViews looks each of these ids up in the inflated layout. Title, description and
        // container lookups that find nothing are skipped.
        AdConfig adConfig = new AdConfig.AdConfigBuilder()
                .setLayoutId(R.layout.layout_native_default)
                .setTitleId(R.id.native_title)
                .setDescId(R.id.native_desc)
                .setIconId(R.id.native_icon)
                .setActionId(R.id.native_action)
                .setSpecialAdId(R.id.native_special_ad)
                .setContentContainerId(R.id.native_content_container)
                .setIconContainerId(R.id.native_icon_container)
                .build();
        loadAdWithConfig(adConfig);
    }

    @Override
    public void loadAdWithConfig(AdConfig adConfig) {
        // Kept even if nativeAd is null, because show and bindViews read it later.
        this.adConfig = adConfig;
        if (nativeAd != null) {
            // MediaCacheFlag.ALL asks the SDK to cache all of the ad's media during the load.
            nativeAd.loadAd(NativeAdBase.MediaCacheFlag.ALL);
            AdEvents.track(placementId + "_ad_load");
        }
    }

    @Override
    public void show(ViewGroup viewGroup) {
        if (isReady()) {
            AdEvents.track(placementId + "_native_show_ad");
            NativeAdLayout nativeAdLayout = new NativeAdLayout(context);
            // -1 is MATCH_PARENT, so the layout fills its parent in both directions.
            nativeAdLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            // With attachToRoot false, the root only supplies layout parameters; the view is
            // attached explicitly after binding.
            View view = LayoutInflater.from(context).inflate(adConfig.getLayoutId(), nativeAdLayout, false);
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            view.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
            bindViews(view);
            nativeAdLayout.addView(view);
            NativeInterAdActivity.show(context, nativeAdLayout, new CloseListener() {
                @Override
                public void onClosed() {
                    // Stops the endlessly repeating shake when the activity closes.
                    if (shakeAnimator != null) {
                        shakeAnimator.cancel();
                    }
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The listener is read when the 500 ms delay ends. A destroy in the
                            // meantime nulls it and clears the handler, which suppresses the close
                            // callback.
                            if (listener != null) {
                                listener.onAdClosed();
                            }
                        }
                    }, 500);
                }
            });
        }
    }

    protected ObjectAnimator shakeAnimator;
    protected PropertyValuesHolder rotationHolder;

    private void bindViews(View view) {
        Button btnCall2Action = view.findViewById(adConfig.getActionId());
        if (btnCall2Action != null) {
            btnCall2Action.setText(nativeAd.getAdCallToAction());
        }
        if (adConfig.getLayoutId() == R.layout.layout_native_default) {
            // Eleven keyframes in degrees swing from 5 down to 0. The 1200 ms duration gives ten
            // intervals of 120 ms each, and -1 (ValueAnimator.INFINITE) repeats the animation
            // until it is cancelled on close or destroy.
            rotationHolder = PropertyValuesHolder.ofFloat("Rotation", 5f, -5f, 4f, -4f, 3f, -3f, 2f, -2f, 1f, -1f, 0f);
            shakeAnimator = ObjectAnimator.ofPropertyValuesHolder((Object) btnCall2Action, rotationHolder);
            shakeAnimator.setDuration(1200);
            shakeAnimator.setRepeatCount(-1);
            shakeAnimator.start();
        }
        TextView tvTitle = view.findViewById(adConfig.getTitleId());
        if (tvTitle != null) {
            tvTitle.setText(nativeAd.getAdvertiserName());
        }
        TextView tvDesc = view.findViewById(adConfig.getDescId());
        if (tvDesc != null) {
            tvDesc.setText(nativeAd.getAdBodyText());
        }
        FrameLayout adIconContainer = view.findViewById(adConfig.getIconContainerId());
        // The icon and media views are created even without containers, because
        // registerViewForInteraction takes both.
        AdIconView adIconView = new AdIconView(context);
        if (adIconContainer != null) {
            adIconContainer.addView(adIconView);
        }
        MediaView mediaView = new MediaView(context);
        FrameLayout container = view.findViewById(adConfig.getContentContainerId());
        if (container != null) {
            container.addView(mediaView);
        }

        // Only the button, title and description are listed as clickable; the whole inflated view
        // is passed as the ad view.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(btnCall2Action);
        clickableViews.add(tvTitle);
        clickableViews.add(tvDesc);
        nativeAd.registerViewForInteraction(view, mediaView, adIconView, clickableViews);
    }

    @Override
    public boolean isReady() {
        return nativeAd != null && nativeAd.isAdLoaded();
    }

    @Override
    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        listener = null;
        if (shakeAnimator != null) {
            shakeAnimator.cancel();
        }
        if (handler != null) {
            // Passing null removes every pending message of this handler, including a queued close
            // notification.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void setListener(AdListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        AdLog.log(tag, placementId + "-->onMediaDownloaded");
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

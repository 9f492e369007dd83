// Stand-in for Meta Audience Network 5.x: com.facebook.ads.NativeAd.
// No network: a load with a placement id answers with a plain text placeholder ad (advertiser
// name, body, call to action), an empty id with no fill. Once its views are registered, the
// impression is logged when they are attached to a window and a tap on a clickable view reports a
// click.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import java.util.List;

public class NativeAd extends NativeAdBase {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private NativeAdListener adListener;
    private boolean loaded;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(NativeAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(MediaCacheFlag flag) {
        handler.post(() -> {
            loaded = !TextUtils.isEmpty(placementId);
            if (adListener == null) {
                return;
            }
            if (loaded) {
                adListener.onMediaDownloaded(this);
                adListener.onAdLoaded(this);
            } else {
                adListener.onError(this, AdError.NO_FILL);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * Fixed text here, unlike Audience Network, which returns the loaded ad's own advertiser name.
     */
    public String getAdvertiserName() {
        return "Sponsored";
    }

    public String getAdBodyText() {
        return "Placeholder ad (" + placementId + ")";
    }

    public String getAdCallToAction() {
        return "Open";
    }

    public void registerViewForInteraction(View view, MediaView mediaView, AdIconView adIconView,
                                           List<View> clickableViews) {
        // The media and icon views are ignored here, unlike Audience Network, which draws the ad's
        // media and icon into them.
        for (View clickable : clickableViews) {
            if (clickable != null) {
                clickable.setOnClickListener(v -> {
                    if (adListener != null) {
                        adListener.onAdClicked(this);
                    }
                });
            }
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                if (adListener != null) {
                    adListener.onLoggingImpression(NativeAd.this);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        loaded = false;
        adListener = null;
    }
}

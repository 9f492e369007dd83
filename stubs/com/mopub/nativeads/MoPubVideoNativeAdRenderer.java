// Stand-in for the MoPub SDK 5.x: com.mopub.nativeads.MoPubVideoNativeAdRenderer.
// Placeholder ads have no video, so MoPubNative never picks it; it renders like the static one.
package com.mopub.nativeads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MoPubVideoNativeAdRenderer implements MoPubAdRenderer {
    private final MediaViewBinder binder;

    public MoPubVideoNativeAdRenderer(MediaViewBinder binder) {
        this.binder = binder;
    }

    @Override
    public View createAdView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(binder.layoutId, parent, false);
    }

    @Override
    public void renderAdView(View view, BaseNativeAd ad) {
        ad.render(view, binder.titleId, binder.textId, binder.callToActionId);
    }
}

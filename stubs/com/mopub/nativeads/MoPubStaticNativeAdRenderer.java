// Stand-in for the MoPub SDK 5.x: com.mopub.nativeads.MoPubStaticNativeAdRenderer.
// Inflates the bound layout and fills its title, text and call-to-action views.
package com.mopub.nativeads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MoPubStaticNativeAdRenderer implements MoPubAdRenderer {
    private final ViewBinder binder;

    public MoPubStaticNativeAdRenderer(ViewBinder binder) {
        this.binder = binder;
    }

    @Override
    public View createAdView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(binder.layoutId, parent, false);
    }

    @Override
    public void renderAdView(View view, BaseNativeAd ad) {
        // Only text is filled; the SDK also loads the ad's images and privacy icon.
        ad.render(view, binder.titleId, binder.textId, binder.callToActionId);
    }
}

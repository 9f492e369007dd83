// Stand-in for the MoPub SDK 5.x: com.mopub.nativeads.MoPubNative.
// No network: a request with an ad unit id answers with a plain text placeholder ad, rendered by
// the registered static renderer; an empty id (or no static renderer) answers no fill.
package com.mopub.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class MoPubNative {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private final List<MoPubAdRenderer> renderers = new ArrayList<>();
    private MoPubNativeNetworkListener listener;

    public MoPubNative(Context context, String adUnitId, MoPubNativeNetworkListener listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public void registerAdRenderer(MoPubAdRenderer renderer) {
        renderers.add(renderer);
    }

    public void makeRequest() {
        handler.post(() -> {
            if (listener == null) {
                return;
            }
            MoPubAdRenderer staticRenderer = null;
            // Only a MoPubStaticNativeAdRenderer is picked, while the SDK asks each registered
            // renderer whether it supports the loaded ad.
            for (MoPubAdRenderer renderer : renderers) {
                if (renderer instanceof MoPubStaticNativeAdRenderer) {
                    staticRenderer = renderer;
                    break;
                }
            }
            if (TextUtils.isEmpty(adUnitId) || staticRenderer == null) {
                listener.onNativeFail(NativeErrorCode.NETWORK_NO_FILL);
            } else {
                listener.onNativeLoad(new NativeAd(new BaseNativeAd(adUnitId), staticRenderer));
            }
        });
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }

    public interface MoPubNativeNetworkListener {
        void onNativeLoad(NativeAd nativeAd);

        void onNativeFail(NativeErrorCode errorCode);
    }
}

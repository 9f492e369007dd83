// Stand-in for the MoPub SDK 5.x: com.mopub.nativeads.BaseNativeAd.
// A plain text placeholder ad. prepare() logs the impression when the view is attached to a
// window and reports a tap on it as a click.
package com.mopub.nativeads;

import android.view.View;
import android.widget.TextView;

public class BaseNativeAd {
    private final String adUnitId;
    private NativeAd.MoPubNativeEventListener eventListener;

    BaseNativeAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    void setEventListener(NativeAd.MoPubNativeEventListener eventListener) {
        this.eventListener = eventListener;
    }

    void render(View view, int titleId, int textId, int callToActionId) {
        setText(view, titleId, "Sponsored");
        setText(view, textId, "Placeholder ad (" + adUnitId + ")");
        setText(view, callToActionId, "Open");
    }

    private static void setText(View view, int id, String text) {
        View child = id == 0 ? null : view.findViewById(id);
        if (child instanceof TextView) {
            ((TextView) child).setText(text);
        }
    }

    public void prepare(View view) {
        view.setOnClickListener(v -> {
            if (eventListener != null) {
                eventListener.onClick(v);
            }
        });
        // The impression fires on the first attach to a window, while the SDK reports one only
        // once the view has been visible on screen.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                if (eventListener != null) {
                    eventListener.onImpression(v);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}

// Stand-in for Google Mobile Ads (play-services-ads 19.x): com.google.android.gms.ads.AdView.
// No network: a load with a unit id fills the view with a plain text placeholder ad and reports
// onAdLoaded; an empty unit id reports no fill. A tap on the placeholder reports a click.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        handler.post(() -> {
            if (adListener == null) {
                return;
            }
            // An unset or empty unit id reports no fill here, while the SDK throws
            // IllegalStateException when loadAd runs before the unit id is set.
            if (TextUtils.isEmpty(adUnitId)) {
                adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                return;
            }
            removeAllViews();
            TextView text = new TextView(getContext());
            text.setGravity(Gravity.CENTER);
            text.setText("Ad · placeholder " + adSize.getWidth() + "x" + adSize.getHeight());
            text.setOnClickListener(v -> {
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            });
            addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            adListener.onAdLoaded();
        });
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        removeAllViews();
        adListener = null;
    }
}

// Stand-in for the com.calsavex.ads ad SDK (its classes are missing from the project; names as the
// callers use them). AdContainer: the layout an ad is shown in; render() puts the ad view in its
// centre and a close button ("X", which dismisses the container) in the top right corner.
package com.calsavex.ads.ads.components;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AdContainer {
    private final Context context;
    private final RelativeLayout layout;
    private final TextView closeButton;
    private View adView;

    public AdContainer(Context context) {
        this.context = context;
        layout = new RelativeLayout(context);
        closeButton = new TextView(context);
        closeButton.setText("X");
        closeButton.setOnClickListener(v -> dismiss());
    }

    public void setAdView(View adView) {
        this.adView = adView;
    }

    public View getAdView() {
        return adView;
    }

    public View getCloseButton() {
        return closeButton;
    }

    public ViewGroup getLayout() {
        return layout;
    }

    public void render() {
        layout.removeAllViews();
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        ViewGroup.LayoutParams size = adView.getLayoutParams() != null ? adView.getLayoutParams()
                : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(size);
        adParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout.addView(adView, adParams);
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        layout.addView(closeButton, closeParams);
    }

    public void destroy() {
        layout.removeAllViews();
        adView = null;
    }

    public void dismiss() {
        if (layout.getParent() instanceof ViewGroup) {
            ((ViewGroup) layout.getParent()).removeView(layout);
        }
    }

    public int pxToDp(int px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }
}

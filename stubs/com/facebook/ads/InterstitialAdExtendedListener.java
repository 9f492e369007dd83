// Stand-in for Meta Audience Network 5.x: com.facebook.ads.InterstitialAdExtendedListener.
package com.facebook.ads;

public interface InterstitialAdExtendedListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);

    void onInterstitialActivityDestroyed();
}

/*
 * Callbacks an ad controller raises as its ad loads, fails, is shown, is clicked or closes.
 */
package com.briveto.admodule.ad;

public interface AdListener2 {

    void onAdLoaded();

    void onAdFailed();

    void onAdShown();

    void onAdClicked();

    void onAdClosed();
}

/*
 * No-op AdController and listener that the loaders return when no ad can be set up. isReady
 * returns false, so callers that check it show nothing, and no listener is ever stored or called.
 */
package com.briveto.comm.ad;

import android.view.ViewGroup;

import com.briveto.admodule.AdConfig;
import com.briveto.admodule.ad.AdController;
import com.briveto.admodule.ad.AdListener2;

public class EmptyAd implements AdController, AdListener2 {


    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onAdFailed() {

    }

    @Override
    public void onAdShown() {

    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void loadAd() {

    }

    @Override
    public void loadAdWithConfig(AdConfig options) {

    }

    @Override
    public void show(ViewGroup adContainer) {

    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void destroy() {

    }

    @Override
    public void setListener(AdListener2 listener) {

    }
}

/*
 * Stands in for any AdType that AdFactory does not match: every call does nothing, any listener is
 * discarded, and isReady always returns false.
 */
package com.briveto.admodule;

import android.view.ViewGroup;

import com.briveto.admodule.ad.AdController;
import com.briveto.admodule.ad.AdListener2;

public class NoOpAd implements AdController{

    @Override
    public void loadAdWithConfig(AdConfig config) {

    }

    @Override
    public void loadAd() {

    }

    @Override
    public void show(ViewGroup container) {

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

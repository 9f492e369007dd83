/*
 * Common lifecycle for one ad: load it, check readiness, show it in a container and destroy it,
 * with events sent to a single listener.
 */
package com.briveto.admodule.ad;

import android.view.ViewGroup;

import com.briveto.admodule.AdConfig;

public interface AdController {

    void loadAd();

    void loadAdWithConfig(AdConfig config);

    void show(ViewGroup container);

    boolean isReady();

    void destroy();

    void setListener(AdListener2 listener);
}

/*
 * Tries a list of ad slots one after another. It loads the first slot through AdFactory, and each
 * onAdFailed from the current ad moves on to the next slot until one loads or the list runs out.
 * It listens to each ad it creates and forwards loaded, shown, clicked and closed events, plus the
 * final failure, to its own listener. show and isReady act only on the ad currently being tried.
 */
package com.briveto.comm.ad;

import android.content.Context;
import android.view.ViewGroup;

import com.briveto.admodule.AdConfig;
import com.briveto.admodule.AdFactory;
import com.briveto.admodule.ad.AdController;
import com.briveto.admodule.ad.AdListener2;

import java.util.ArrayList;

public class FallbackAdLoader implements AdController, AdListener2 {


    private ArrayList<AdSlot> adList;
    private Context context;
    private AdListener2 listener;
    private AdController currentAd;
    /**
     * Index of the slot being tried; every load call resets it to 0.
     */
    private int index = 0;
    /**
     * Kept once set, so later fallbacks and even a later plain loadAd reuse these options.
     */
    private AdConfig options = null;

    public FallbackAdLoader(Context context, ArrayList<AdSlot> adList) {
        this.context = context;
        this.adList = adList;
    }

    /**
     * An exhausted or empty list returns without any callback. A null slot loads nothing and
     * reports no failure, so the chain stops there.
     */
    private void loadNext() {
        if (index >= adList.size()) {
            return;
        }
        AdSlot slot = adList.get(index);
        if (slot != null) {
            currentAd = AdFactory.create(
                    context, slot.getAdId(), slot.getType());
            currentAd.setListener(this);
            if (options != null) {
                currentAd.loadAdWithConfig(options);
            } else {
                currentAd.loadAd();
            }
        }
    }


    @Override
    public void loadAd() {
        index = 0;
        loadNext();
    }

    @Override
    public void loadAdWithConfig(AdConfig options) {
        this.options = options;
        index = 0;
        loadNext();
    }

    @Override
    public void show(ViewGroup adContainer) {
        if (isReady()) {
            currentAd.show(adContainer);
        }
    }

    @Override
    public boolean isReady() {
        return currentAd != null && currentAd.isReady();
    }

    @Override
    public void destroy() {
        if (currentAd != null) {
            currentAd.destroy();
        }
    }

    @Override
    public void setListener(AdListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void onAdLoaded() {
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    /**
     * Example with three slots: failures at index 0 and 1 load slots 1 and 2. A failure at 2
     * raises index to 3 and reports onAdFailed to the listener.
     */
    @Override
    public void onAdFailed() {
        index++;
        if (index < adList.size()) {
            loadNext();
        } else {
            if (listener != null) {
                listener.onAdFailed();
            }
        }

    }

    @Override
    public void onAdShown() {
        if (listener != null) {
            listener.onAdShown();
        }
    }

    @Override
    public void onAdClicked() {
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    @Override
    public void onAdClosed() {
        if (listener != null) {
            listener.onAdClosed();
        }
    }
}

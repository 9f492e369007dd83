/*
 * Builds a native AdController. Slots stored under the key in element 0 of the string array,
 * requested for position 1, are tried first; otherwise one slot comes from element 1 as admob or
 * element 2 as fb. An empty array or any exception gives an EmptyAd.
 */
package com.briveto.comm.ad;

import android.content.Context;
import android.text.TextUtils;

import com.briveto.admodule.AdType;
import com.briveto.admodule.ad.AdController;
import com.briveto.base.BaseApplication;

import java.util.ArrayList;

public class NativeAdLoader {

    public static AdController createNativeAd(Context context, int index) {
        try {
            String[] adIds = BaseApplication.getInstance().getResources()
                    .getStringArray(index);
            if (adIds.length == 0) {
                return new EmptyAd();
            }
            // Position 1 maps n ids to the plain native types and i ids to no type, and loadAds
            // drops slots with no type.
            ArrayList<AdSlot> list = AdHelper.loadAds(adIds[0], 1);
            if (list == null) {
                list = new ArrayList<>();
            }
            if (list.isEmpty()) {
                AdSlot slot = parseNativeConfig(adIds);
                if (slot != null) {
                    list.add(slot);
                }
            }
            return new FallbackAdLoader(context, list);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new EmptyAd();
    }


    /**
     * Works like the other parsers but at position 1: a mediation id goes through createAd, and a
     * raw id becomes ADMOB_NATIVE or FB_NATIVE. A missing element throws, and the catch returns
     * null.
     */
    private static AdSlot parseNativeConfig(String[] adIds) {

        try {
            AdSlot slot = null;
            if (!TextUtils.isEmpty(adIds[1])) {
                //admob native adv
                if (AdHelper.isMediationId(adIds[1])) {
                    slot = AdHelper.createAd(1, adIds[1]);
                } else {
                    slot = new AdSlot(AdType.ADMOB_NATIVE, adIds[1]);
                }
            } else if (!TextUtils.isEmpty(adIds[2])) {
                if (AdHelper.isMediationId(adIds[2])) {
                    slot = AdHelper.createAd(1, adIds[2]);
                } else {
                    slot = new AdSlot(AdType.FB_NATIVE, adIds[2]);
                }
            }
            return slot;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}

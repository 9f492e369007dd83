/*
 * Serializable pair of an ad id and a numeric network code, stored as Gson JSON by
 * AdHelper.saveAdList and read back by loadAds.
 */
package com.briveto.comm.ad;

import java.io.Serializable;

public class AdEntry implements Serializable {

    private String adId;
    private int adEnum;

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public int getAdEnum() {
        return adEnum;
    }

    public void setAdEnum(int adEnum) {
        this.adEnum = adEnum;
    }
}

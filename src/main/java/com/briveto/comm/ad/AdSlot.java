/*
 * Serializable pair of an ad type and an ad id, which FallbackAdLoader passes to AdFactory. The
 * no-argument constructor leaves both null until they are set.
 */
package com.briveto.comm.ad;

import com.briveto.admodule.AdType;

import java.io.Serializable;

public class AdSlot implements Serializable {

    private AdType type;
    private String adId;

    public AdSlot(AdType type, String adId) {
        this.type = type;
        this.adId = adId;
    }

    public AdSlot() {
    }

    public AdType getType() {
        return type;
    }

    public void setType(AdType type) {
        this.type = type;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }
}

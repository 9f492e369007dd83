/*
 * Gson bean for the ad list body. Setters return this so fields chain, and SerializedName fixes
 * the JSON keys, for example keyWord is sent as key_word. An unset placement goes out as 0, and
 * Gson leaves unset strings out.
 */
package com.briveto.comm.net.request;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the ad list request.
 */
public class AdListRequest {
    @SerializedName("placement")
    private int placement;
    @SerializedName("key_word")
    private String keyWord;
    @SerializedName("device_id")
    private String deviceId;

    public AdListRequest setPlacement(int placement) {
        this.placement = placement;
        return this;
    }

    public AdListRequest setKeyWord(String keyWord) {
        this.keyWord = keyWord;
        return this;
    }

    public AdListRequest setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }
}

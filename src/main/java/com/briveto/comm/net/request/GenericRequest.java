/*
 * Gson bean with chained setters that shares key_word and device_id with the other requests and
 * adds an action string. A string left unset is omitted from the JSON, since Gson skips nulls by
 * default.
 */
package com.briveto.comm.net.request;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the config and update-info requests; action names what is asked for.
 */
public class GenericRequest {
    @SerializedName("key_word")
    private String keyWord;
    @SerializedName("action")
    private String action;
    @SerializedName("device_id")
    private String deviceId;

    public GenericRequest setKeyWord(String keyWord) {
        this.keyWord = keyWord;
        return this;
    }

    public GenericRequest setAction(String action) {
        this.action = action;
        return this;
    }

    public GenericRequest setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }
}

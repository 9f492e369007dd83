/*
 * Gson bean with chained setters whose JSON keys come from SerializedName, for example
 * {"key_word":…,"device_id":…,"user_org":1}. userOrg stays 0 when never set, so leaving it unset
 * sends the non-organic value.
 */
package com.briveto.comm.net.request;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the ad config request; userOrg is 1 for an organic user, 0 otherwise.
 */
public class ConfigRequest {
    @SerializedName("key_word")
    private String keyWord;
    @SerializedName("device_id")
    private String deviceId;
    @SerializedName("user_org")
    private int userOrg;

    public ConfigRequest setKeyWord(String keyWord) {
        this.keyWord = keyWord;
        return this;
    }

    public ConfigRequest setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public ConfigRequest setUserOrg(int userOrg) {
        this.userOrg = userOrg;
        return this;
    }
}

/*
 * Gson bean in which code defaults to 0 when absent, so a missing code never equals 200; data may
 * be null.
 */
package com.briveto.comm.net.response;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to the ad config request; code 200 means data holds the SDK config.
 */
public class ConfigResponse {
    @SerializedName("code")
    private int code;
    @SerializedName("data")
    private AdConfigPayload data;

    public int getCode() {
        return code;
    }

    public AdConfigPayload getData() {
        return data;
    }
}

/*
 * Gson wrapper; getPayload returns null when the answer has no payload key.
 */
package com.briveto.comm.net.response;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to the openintel request: the update info.
 */
public class IntelResponse {
    @SerializedName("payload")
    private IntelPayload payload;

    public IntelPayload getPayload() {
        return payload;
    }
}

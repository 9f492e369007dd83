/*
 * Gson bean; getItems returns null, not an empty list, when the answer has no items key.
 */
package com.briveto.comm.net.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer to the ad list request.
 */
public class AdListResponse {
    @SerializedName("items")
    private List<AdItem> items;

    public List<AdItem> getItems() {
        return items;
    }
}

/*
 * Read-only Gson bean: its fields are filled from the JSON keys named in SerializedName and
 * exposed only through getters. Any key missing from the answer leaves its getter returning null,
 * so each id may be null.
 */
package com.briveto.comm.net.response;

import com.google.gson.annotations.SerializedName;

/**
 * One ad slot of the list: the slot's key (the first item of an R.array slot) and its ids, a
 * mediation id ("admob_i_<unit>,fb_i_<placement>", tried in order) or a plain AdMob or Facebook id.
 */
public class AdItem {
    @SerializedName("id")
    private String id;
    @SerializedName("mediation_id")
    private String mediationId;
    @SerializedName("admob_id")
    private String admobId;
    @SerializedName("fb_id")
    private String fbId;

    public String getId() {
        return id;
    }

    public String getMediationId() {
        return mediationId;
    }

    public String getAdmobId() {
        return admobId;
    }

    public String getFbId() {
        return fbId;
    }
}

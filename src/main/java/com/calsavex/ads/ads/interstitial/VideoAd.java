/*
 * Abstract base for video ads: a BaseAd holding the ad data plus a player that subclasses set.
 */
package com.calsavex.ads.ads.interstitial;

import com.calsavex.ads.ads.BaseAd;
import com.calsavex.ads.ads.components.VideoPlayer;

import org.json.JSONObject;

public abstract class VideoAd extends BaseAd {

    protected VideoPlayer player;

    public VideoAd(String placementId, JSONObject adData, JSONObject responseBid) {
        super(placementId, adData, responseBid);
    }
}

// Stand-in for the com.calsavex.ads ad SDK (its classes are missing from the project; names as the
// callers use them). BaseAd: an ad built from its ad data and its bid (width "w", height "h" and
// "adid", OpenRTB names). Beacons are logged, never sent (no network). The screen that shows the
// ad sets activity/activityRef; nothing in the project opens one.
package com.calsavex.ads.ads;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.calsavex.ads.AdSdk;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

public abstract class BaseAd {
    protected JSONObject adData;
    protected JSONObject responseBid;
    protected String placementId;
    protected String adId;
    protected boolean loaded;
    protected WeakReference<Activity> activityRef;
    protected AdScreen activity;
    protected AdListener adListener;

    public BaseAd(String placementId, JSONObject adData, JSONObject responseBid) {
        this.placementId = placementId;
        this.adData = adData;
        this.responseBid = responseBid;
        this.adId = responseBid.optString("adid");
    }

    public abstract void loadAd();

    protected abstract void trackImpression();

    protected void callBeacon(String url) {
        Log.d("com.calsavex.ads.ads", "beacon not sent (no network): " + url);
    }

    protected void openUrl(String url) {
        Activity host = activityRef == null ? null : activityRef.get();
        if (host != null) {
            host.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    protected void notifyAdLoaded() {
        loaded = true;
    }

    protected void notifyLoadFailed() {
        loaded = false;
    }

    public int getAdWidth() {
        return responseBid.optInt("w", AdSdk.getInstance().deviceInfo.getScreenWidth());
    }

    public int getAdHeight() {
        return responseBid.optInt("h", AdSdk.getInstance().deviceInfo.getScreenHeight());
    }

    /**
     * The screen showing the ad.
     */
    public interface AdScreen {
        int getScreenOrientation();

        int getRequestedOrientation();

        void setRequestedOrientation(int orientation);

        void setCloseEnabled(boolean enabled);

        void finish();
    }

    public interface AdListener {
        void onClicked(BaseAd ad);
    }
}

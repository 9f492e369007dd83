// Stand-in for the com.calsavex.ads ad SDK (its classes are missing from the project; names as the
// callers use them). AdSdk: the SDK object the ad classes ask for the screen size, the SDK's
// context and error reports. Nothing in the project starts this SDK, so it holds no context;
// errors are logged, never sent.
package com.calsavex.ads;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import org.json.JSONObject;

public class AdSdk {
    private static AdSdk instance;

    public final DeviceInfo deviceInfo = new DeviceInfo();

    public static synchronized AdSdk getInstance() {
        if (instance == null) {
            instance = new AdSdk();
        }
        return instance;
    }

    /**
     * The context the SDK was started with: none, as the project never starts it.
     */
    public Context getContext() {
        return null;
    }

    public void reportError(String message, String detail, JSONObject params) {
        Log.e("com.calsavex.ads", message + " " + detail + " " + params);
    }

    public static class DeviceInfo {
        public int getScreenWidth() {
            return Resources.getSystem().getDisplayMetrics().widthPixels;
        }

        public int getScreenHeight() {
            return Resources.getSystem().getDisplayMetrics().heightPixels;
        }
    }
}

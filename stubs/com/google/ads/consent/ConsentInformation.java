// Stand-in for Google's Consent SDK (com.google.ads.consent): ConsentInformation.
// No network: the request location is always "not in the EEA", and no consent has been asked for.
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {
    private static ConsentInformation instance;

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentInformation();
        }
        return instance;
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return false;
    }

    /**
     * The publisher ids are ignored here; Google's SDK sends them in its request for the consent
     * status.
     */
    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onConsentInfoUpdated(ConsentStatus.UNKNOWN));
        }
    }
}

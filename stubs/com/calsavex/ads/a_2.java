// Stand-in for the com.calsavex.ads ad SDK (its classes are missing from the project; names as the
// callers use them). a_2: the ad provider a request answers with; a() loads the ad.
package com.calsavex.ads;

import android.os.Handler;
import android.os.Looper;

import com.calsavex.ads.exceptions.DioSdkException;

public class a_2 {
    private final b_2 request;
    private final String placementId;
    private com.calsavex.ads.b.b_2 loadListener;

    a_2(b_2 request, String placementId) {
        this.request = request;
        this.placementId = placementId;
    }

    public void a(com.calsavex.ads.b.b_2 loadListener) {
        this.loadListener = loadListener;
    }

    public void a() throws DioSdkException {
        if (loadListener == null) {
            throw new DioSdkException("No load listener");
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            request.ad = new com.calsavex.ads.ads.a_2(placementId);
            loadListener.a(request.ad);
        });
    }
}

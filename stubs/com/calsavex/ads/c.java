// Stand-in for the com.calsavex.ads ad SDK (its classes are missing from the project; names as the
// callers use them). c: an in-feed placement; a(context, requestId) gives the container
// that a(ViewGroup) fills with the request's plain text placeholder ad, reporting it shown.
package com.calsavex.ads;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calsavex.ads.exceptions.DioSdkException;

public class c extends f {
    private boolean fullWidth;

    c(String placementId) {
        super(placementId);
    }

    public void a(boolean fullWidth) {
        this.fullWidth = fullWidth;
    }

    public synchronized Container a(Context context, String requestId) throws DioSdkException {
        b_2 request = requests.get(requestId);
        if (request == null || request.ad == null) {
            throw new DioSdkException("No ad for request " + requestId);
        }
        return new Container(context, request.ad);
    }

    public static class Container {
        private final Context context;
        private final com.calsavex.ads.ads.a_2 ad;

        Container(Context context, com.calsavex.ads.ads.a_2 ad) {
            this.context = context;
            this.ad = ad;
        }

        public void a(ViewGroup parent) {
            TextView text = new TextView(context);
            text.setGravity(Gravity.CENTER);
            text.setText("Ad · placeholder (" + ad.placementId + ")");
            text.setOnClickListener(v -> ad.click());
            parent.addView(text, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            ad.shown();
        }
    }
}

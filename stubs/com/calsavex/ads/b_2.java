// Stand-in for the com.calsavex.ads ad SDK (its classes are missing from the project; names as the
// callers use them). b_2: an ad request; a() sends it. A placement with an id answers with
// an ad provider, an empty id with no fill.
package com.calsavex.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class b_2 {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final f placement;
    private final String id;
    private com.calsavex.ads.b.c listener;
    com.calsavex.ads.ads.a_2 ad;

    b_2(f placement, String id) {
        this.placement = placement;
        this.id = id;
    }

    public void a(com.calsavex.ads.b.c listener) {
        this.listener = listener;
    }

    public void a() {
        handler.post(() -> {
            if (listener == null) {
                return;
            }
            if (TextUtils.isEmpty(placement.placementId)) {
                listener.a();
            } else {
                listener.a(new a_2(this, placement.placementId));
            }
        });
    }

    public String c() {
        return id;
    }
}

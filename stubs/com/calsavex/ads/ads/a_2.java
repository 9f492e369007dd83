// Stand-in for the com.calsavex.ads ad SDK (its classes are missing from the project; names as the
// callers use them). ads.a_2: a loaded placeholder ad (text only). k_(), i_() and d()
// tell it is loaded and not yet shown; b(context) shows it, reporting shown then closed.
package com.calsavex.ads.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class a_2 {
    public final String placementId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private com.calsavex.ads.b.a_2 eventListener;
    private boolean shown;

    public a_2(String placementId) {
        this.placementId = placementId;
    }

    public boolean k_() {
        return !shown;
    }

    public boolean i_() {
        return !shown;
    }

    public boolean d() {
        return !shown;
    }

    public void a(com.calsavex.ads.b.a_2 eventListener) {
        this.eventListener = eventListener;
    }

    public void b(Context context) {
        handler.post(this::shown);
        handler.post(() -> {
            if (eventListener != null) {
                eventListener.d(this);
            }
        });
    }

    public void shown() {
        shown = true;
        if (eventListener != null) {
            eventListener.a(this);
        }
    }

    public void click() {
        if (eventListener != null) {
            eventListener.c(this);
        }
    }
}

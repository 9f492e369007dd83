// Stand-in for Meta Audience Network 5.x: com.facebook.ads.NativeAdLayout.
// The root the native ad views go into.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdLayout extends FrameLayout {
    public NativeAdLayout(Context context) {
        super(context);
    }
}

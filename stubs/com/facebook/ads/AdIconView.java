// Stand-in for Meta Audience Network 5.x: com.facebook.ads.AdIconView.
// Placeholder ads are text only, so it holds no content of its own.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdIconView extends FrameLayout {
    public AdIconView(Context context) {
        super(context);
    }
}

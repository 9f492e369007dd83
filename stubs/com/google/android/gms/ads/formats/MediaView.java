// Stand-in for Google Mobile Ads (play-services-ads 19.x): com.google.android.gms.ads.formats.MediaView.
// Placeholder ads are text only, so it stays empty.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}

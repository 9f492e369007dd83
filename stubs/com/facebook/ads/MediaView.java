// Stand-in for Meta Audience Network 5.x: com.facebook.ads.MediaView.
// Placeholder ads are text only, so it holds no content of its own.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}

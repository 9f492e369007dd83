// Stand-in for the com.calsavex.ads ad SDK (its classes are missing from the project; names as the
// callers use them). MraidHandler.MraidBridge: what an MRAID ad's script asks of the ad showing it.
package com.calsavex.ads.ads.components;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebView;

public class MraidHandler {

    public interface MraidBridge {
        boolean isAdReady();

        void setAdReady(boolean ready);

        Context getContext();

        WebView getWebView();

        void injectMraidEnv();

        boolean isExpanded();

        void setExpanded(boolean expanded);

        void openExternalUrl(Uri url);

        void playVideo(Uri url);

        void setViewable(boolean viewable);

        boolean isViewable();

        void setState(String state);

        String getState();

        String getScreenSize();

        String getContainerSize();

        String getDefaultPosition();

        String getCurrentPosition();

        String getMaxSize();

        String getOrientation();

        void setOrientationProperties(String properties);

        String getOrientationProperties();

        void close();

        void onSslError(String error, String url);

        void onAdLoaded();

        String getAdType();
    }
}

/*
 * Drives an MRAID-style interstitial rendered in a web view. loadAd builds a CustomWebView inside
 * a frame on the application context, loads the bid's markup, and settles readiness through a
 * page-load callback or, with a timeout, a countdown that polls the loaded flag set by onAdLoaded.
 * Later, configureWebView wires clicks and scaling and, if loaded, initContainer and showAd render
 * the ad against the attached activity, fire MRAID events and schedule any auto close. The bridge
 * methods answer the creative's queries with JSON strings in dp and handle orientation, video and
 * closing, while subclasses supply prepareLayout.
 */
package com.calsavex.ads.ads.interstitial;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.calsavex.ads.AdSdk;
import com.calsavex.ads.ads.BaseAd;
import com.calsavex.ads.ads.components.AdContainer;
import com.calsavex.ads.ads.components.CustomWebView;
import com.calsavex.ads.ads.components.VideoPlayer;
import com.calsavex.ads.ads.components.MraidHandler.MraidBridge;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the bridge interface so the web view's MRAID calls land on this object; the fields
 * below are shared between the loading path, the showing path and those bridge calls.
 */
public abstract class InterstitialAd2 extends BaseAd implements MraidBridge {

    /**
     * Milliseconds to wait for the creative to report loading; zero makes loadAd use the page-load
     * listener instead of the countdown timer.
     */
    private int loadTimeoutMs;
    /**
     * MRAID state string: "loading" during loadAd, then whatever setState receives, such as
     * "default" from showAd.
     */
    private String state;
    /**
     * Orientation settings reported to the creative; loadAd seeds allowOrientationChange true and
     * forceOrientation "none", and setOrientationProperties overwrites them key by key.
     */
    private JSONObject orientationProperties;
    protected boolean viewable;
    protected boolean expanded;
    /**
     * Posted on the web view for auto close; created at the end of loadAd, removed on web-URL
     * clicks and cleared by close.
     */
    protected CloseRunnable closeRunnable;
    /**
     * Set by the bridge through setAdReady; once true it stops the load timer and suppresses
     * further load notifications.
     */
    protected boolean adReady;
    protected AdContainer adContainer;
    protected CustomWebView webView;
    /**
     * True while the reload started by showAd is pending, so the next page-load callback is not
     * taken as the first load.
     */
    protected boolean reloading;
    /**
     * Frame created in loadAd that holds the web view at the ad's width and height.
     */
    protected FrameLayout adFrame;


    public InterstitialAd2(String placementId, JSONObject adData, JSONObject responseBid) {
        super(placementId, adData, responseBid);

        // A missing or non-numeric adLoadTimeoutMS gives 0, meaning no timeout.
        loadTimeoutMs = adData.optInt("adLoadTimeoutMS", 0);
        if (loadTimeoutMs > 0)
            Log.d("com.calsavex.ads.ads", "adLoaded Timeout detected " + loadTimeoutMs + " ms");
    }

    /**
     * Needs loadAd to have run first, since it uses webView. Sets click handling and initial
     * scale, and shows the ad at once only if the creative has already reported loaded.
     */
    public void configureWebView(final Context context) {
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setExternalUrlClickListener(new CustomWebView.ExternalUrlClickListener() {
            @Override
            public void onExternalUrlClick(String url) {
                // Only strings matching the web-URL pattern cancel the pending auto close; the
                // click is tracked and the URL opened in every case.
                if (Patterns.WEB_URL.matcher(url).matches()) {
                    webView.removeCallbacks(closeRunnable);
                }

                trackClick();
                openUrl(url);
            }
        });

        // loaded is set by onAdLoaded; until then the container is not built here.
        if(loaded) {
            initContainer();
        }

        int displayHeight = AdSdk.getInstance().deviceInfo.getScreenHeight();

        // scale the ad so that its height fits the screen height
        double scale = Double.valueOf(new Double(displayHeight) / new Double(getAdHeight()));

        // Scale as a percent for setInitialScale, e.g. a 1920 px screen and a 480 px ad height
        // give scale 4.0 and 400.
        int scalePercent = (int) Math.round(scale * 100d);


        // Negative percentages are not passed to the web view.
        if (scalePercent >= 0) {
            webView.setInitialScale(scalePercent);
        }

        Log.e("com.calsavex.ads.ads", "Scale =  " + scalePercent);
    }

    /**
     * Sends the "imp" beacon only when the value is non-empty, then the extra impression beacons.
     */
    @Override
    protected void trackImpression() {

        String impUrl = adData.optString("imp");
        if (impUrl.length() > 0) {
            callBeacon(impUrl);
            Log.d("com.calsavex.ads.ads", "calling impression beacon: " + impUrl);
        }

        trackExtraImpressions();
    }

    private void trackExtraImpressions() {
        try {
            // getJSONArray throws when impExtra is absent or not an array, and the catch only
            // logs. A non-string entry fails the cast and ends the loop there, after earlier
            // beacons were already sent.
            JSONArray impArray = adData.getJSONArray("impExtra");
            if (impArray.length() > 0) {
                String impressionUrl;
                for (int i = 0; i < impArray.length(); i++) {
                    impressionUrl = (String) impArray.get(i);
                    callBeacon(impressionUrl);

                    Log.d("com.calsavex.ads.ads", "Calling Extra impression beacon: " + impressionUrl);
                }
            }
        } catch (Exception ex) {
            Log.e("com.calsavex.ads.ads", "Failed to get impression beacons  " + ex);
        }
    }


    /**
     * Builds the container against the attached activity when none exists; an existing container
     * gets the web view only if it has no ad view yet. Both branches end in showAd.
     */
    private void initContainer() {

        if (adContainer == null) {
            adContainer = new AdContainer(activityRef.get());
            addWebViewToContainer();
            showAd();
        } else {
            if (adContainer.getAdView() == null) {
                addWebViewToContainer();
            }
            showAd();
        }

    }

    /**
     * A web view without a parent is wrapped in a new frame sized to the ad; one that already has
     * a parent, such as adFrame from loadAd, hands that parent to the container, because Android
     * refuses to add a view that already has a parent.
     */
    private void addWebViewToContainer() {
        if (webView.getParent() == null) {
            FrameLayout container = new FrameLayout(activityRef.get().getApplicationContext());
            container.addView(webView);
            container.setLayoutParams(new FrameLayout.LayoutParams(getAdWidth(), getAdHeight()));

            adContainer.setAdView(container);
        } else {  //means webView already has parent
            adContainer.setAdView((FrameLayout) webView.getParent());
        }
    }

    /**
     * Order matters: the subclass layout comes first, then rendering, then viewableChange and
     * stateChange, so the creative sees viewable true and state "default" before "ready".
     */
    private void showAd() {
        prepareLayout();
        webView.setBackgroundColor(Color.BLACK);
        adContainer.render();
        // Scripts only run after a reload once JavaScript is switched on; the reloading flag keeps
        // that reload's page-load callback from counting as a new load.
        if (!webView.getSettings().getJavaScriptEnabled()) {
            webView.getSettings().setJavaScriptEnabled(true);

            this.reloading = true;
            webView.reload();
        }

        setViewable(true);
        setState("default");

        triggerEvent("ready", new JSONArray());

        // Time in ms until the close button shows: delay plus countdown, with the countdown
        // defaulting to 5 s. E.g. xButtonAfter 2 and no countdown give 2000 + 5000 = 7000.
        int closeButtonTime = adData.optInt("xButtonAfter", 0) * 1000 + adData.optInt("xButtonCountdown", 5) * 1000;
        int autoClose = adData.optInt(
                "autoClose", 0) * 1000;

        if (autoClose > 0) {
            // never close automatically before the close button is available
            if (autoClose <= closeButtonTime) {
                // E.g. autoClose 5 gives 5000, which is not above 7000, so it becomes 8000 ms.
                autoClose = closeButtonTime + 1000;
            }

            // Runs on the web view's handler; close and web-URL clicks remove it.
            webView.postDelayed(closeRunnable, autoClose);
        }
    }

    /**
     * Turns off JavaScript and destroys the container when it holds an ad view. adContainer is
     * nulled in every case, so later size and position queries return empty JSON.
     */
    public void destroy() {
        if (webView != null)
            webView.getSettings().setJavaScriptEnabled(false);
        if (adContainer != null && adContainer.getAdView() != null)
            adContainer.destroy();

        adContainer = null;
    }

    /**
     * Sends the clickTracking beacon from the ad data.
     */
    protected void trackClick() {

        String clickTracking = adData.optString("clickTracking");
        if (clickTracking != null)
            callBeacon(clickTracking);
    }

    /**
     * Appends the metric name to the impression URL as a query parameter, e.g. "…&metric=adLoad",
     * and sends it as a beacon.
     */
    protected void trackMetric(String name) {
        String url = adData.optString("imp");
        if (url != null) {
            url += "&metric=" + name;
            Log.d("com.calsavex.ads.ads", "calling " + name + " metric beacon on " + url);

            callBeacon(url);
        }
    }

    /**
     * Resets the flags, then builds container, web view and frame on the application context,
     * since no activity exists yet. Any exception is printed and ends loading early, leaving
     * closeRunnable as it was.
     */
    @Override
    public void loadAd() {
        this.loaded = false;
        this.adReady = false;
        this.expanded = false;

        Context adContext = AdSdk.getInstance().getContext().getApplicationContext();
        adContainer = new AdContainer(adContext);

        try {
            webView = new CustomWebView(adContext);

            webView.setVerticalScrollBarEnabled(false);
            webView.setHorizontalScrollBarEnabled(false);
            webView.setPadding(0, 0, 0, 0);

            adFrame = new FrameLayout(adContext);

            FrameLayout.LayoutParams lpView = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);

            // Margins are only set from API level 17 on.
            if (Build.VERSION.SDK_INT >= 17) {
                lpView.setMargins(0, 0, 0, 0);
            }
            webView.setLayoutParams(lpView);
            adFrame.addView(webView);

            FrameLayout.LayoutParams adLayoutParams = new FrameLayout.LayoutParams(
                    getAdWidth(),
                    getAdHeight());
            adFrame.setLayoutParams(adLayoutParams);
            adContainer.setAdView(adFrame);

            // Without a timeout, the first page-load callback notifies loaded unless adReady is
            // already set or a reload is pending; the callback that ends a reload only clears the
            // flag.
            if(loadTimeoutMs == 0){
                webView.setPageLoadListener(new CustomWebView.PageLoadListener() {
                    @Override
                    public void onPageLoaded() {
                        if (!adReady && !reloading) {
                            notifyAdLoaded();
                        }

                        if (reloading) {
                            reloading = false;
                        }
                    }
                });
            } else {
                Log.d("com.calsavex.ads.ads", "Waiting for ad response... Start countdown timer "+ loadTimeoutMs + " ms.");

                // With a timeout, polls every 100 ms: adReady stops the timer silently, and loaded
                // notifies and stops it. At the end loaded still notifies, else failure is
                // reported unless adReady was set. E.g. 3000 ms gives about 30 polls.
                new CountDownTimer(loadTimeoutMs, 100) {
                    @Override
                    public void onTick(long arg0) {
                        if (adReady) {
                            cancel();
                        }

                        if (loaded){
                            notifyAdLoaded();
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {

                        if (loaded)
                            notifyAdLoaded();
                        else {

                            Log.d("com.calsavex.ads.ads", "Ad failed to load by timeout. Fallback metric applied.");

                            if (!adReady)
                                notifyLoadFailed();
                        }
                    }
                }.start();
            }

            // Missing markup falls back to an empty html document.
            String html = adData.optString("markup", "<html/>");


            webView.getSettings().setDefaultTextEncodingName("utf-8");
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
            webView.getSettings().setLoadWithOverviewMode(true);

            // Set directly, so no stateChange event is fired for "loading".
            this.state = "loading";

            this.orientationProperties = new JSONObject();
            try {
                orientationProperties.put("allowOrientationChange", true);
                orientationProperties.put("forceOrientation", "none");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The bridge is attached before loadHtml, so bridge calls made while the markup loads
            // reach this object.
            webView.setMraidBridge(this);
            webView.loadHtml(html);

            trackMetric("adLoad");

            // Created only after every earlier step succeeded; close later clears it.
            closeRunnable = new CloseRunnable();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Posted delayed by showAd to close the ad automatically.
     */
    private class CloseRunnable implements Runnable {
        @Override
        public void run() {
            close();
        }
    }

    @Override
    public boolean isAdReady() {
        return adReady;
    }

    @Override
    public void setAdReady(boolean b) {
        this.adReady = b;
    }

    /**
     * Returns the attached activity, which can be null when the reference is empty.
     */
    @Override
    public Context getContext() {
        return activityRef.get();
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    /**
     * Defines window.MRAID_ENV with MRAID version, SDK name and SDK version. API 19+ uses
     * evaluateJavascript with an ignored result; older versions load a javascript: URL.
     */
    @Override
    public void injectMraidEnv() {
        JSONObject mraidEnv = new JSONObject();
        try {

            mraidEnv.put("version", "3.0");
            mraidEnv.put("sdk", "com.calsavex SDK");
            mraidEnv.put("sdkVersion", "3.1.0");

            String js = "window.MRAID_ENV = " + mraidEnv.toString() + ";";
            if (Build.VERSION.SDK_INT >= 19) {
                webView.evaluateJavascript(js, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                    }
                });
            } else {
                webView.loadUrl("javascript:" + js);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void setExpanded(boolean b) {
        this.expanded = b;
    }

    /**
     * Notifies the listener, tracks the click, then opens the URI through the SDK's context.
     * FLAG_ACTIVITY_NEW_TASK is needed because that context is not necessarily an activity.
     */
    @Override
    public void openExternalUrl(Uri url) {
        if (adListener != null) {
            adListener.onClicked(this);
        }
        trackClick();
        Intent intent = new Intent(Intent.ACTION_VIEW, url);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AdSdk.getInstance().getContext().startActivity(intent);
    }

    /**
     * Replaces any earlier player tagged "videoPlayer" with a new one laid over the whole
     * container layout, hiding the ad view and close button. Close, completion, error and skip
     * each restore both and re-enable closing on the activity; skip also stops playback.
     */
    @Override
    public void playVideo(Uri url) {

        if (adContainer.getLayout().findViewWithTag("videoPlayer") != null)
            ((ViewGroup) adContainer.getLayout()).removeView(adContainer.getLayout().findViewWithTag("videoPlayer"));

        final VideoPlayer videoPlayer = new VideoPlayer();

        videoPlayer.setOnClosedListener(new VideoPlayer.OnClosedListener() {
            @Override
            public void onClosed() {
                activity.setCloseEnabled(true);
                adContainer.getAdView().setVisibility(View.VISIBLE);
                if (adContainer.getCloseButton() != null)
                    adContainer.getCloseButton().setVisibility(View.VISIBLE);
                videoPlayer.getView().setVisibility(View.GONE);
            }
        });

        videoPlayer.setOnCompletedListener(new VideoPlayer.OnCompletedListener() {
            @Override
            public void onCompleted() {
                activity.setCloseEnabled(true);
                adContainer.getAdView().setVisibility(View.VISIBLE);
                if (adContainer.getCloseButton() != null)
                    adContainer.getCloseButton().setVisibility(View.VISIBLE);
                videoPlayer.getView().setVisibility(View.GONE);
            }
        });

        videoPlayer.setOnErrorListener(new VideoPlayer.OnErrorListener() {
            @Override
            public void onError(int what, int extra, String message) {
                activity.setCloseEnabled(true);
                adContainer.getAdView().setVisibility(View.VISIBLE);
                if (adContainer.getCloseButton() != null)
                    adContainer.getCloseButton().setVisibility(View.VISIBLE);
                videoPlayer.getView().setVisibility(View.GONE);
            }
        });

        videoPlayer.setOnSkippedListener(new VideoPlayer.OnSkippedListener() {
            @Override
            public void onSkipped() {
                activity.setCloseEnabled(true);
                adContainer.getAdView().setVisibility(View.VISIBLE);
                if (adContainer.getCloseButton() != null)
                    adContainer.getCloseButton().setVisibility(View.VISIBLE);
                videoPlayer.stop();
                videoPlayer.getView().setVisibility(View.GONE);
            }
        });

        videoPlayer.setOption("showTimer", true);
        videoPlayer.setOption("skippable", true);
        videoPlayer.setIntOption("skipAfter", 1);
        videoPlayer.setOption("soundControl", true);
        videoPlayer.setOption("continuous", true);
        videoPlayer.init(activityRef.get());

        videoPlayer.getView().setTag("videoPlayer");

        videoPlayer.getView().setBackgroundColor(Color.BLACK);

        videoPlayer.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        videoPlayer.play(url, 0d);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        ((ViewGroup) adContainer.getLayout()).addView(videoPlayer.getView(), params);

        // INVISIBLE, not GONE, so the ad view keeps its place in the layout while the video covers
        // it.
        adContainer.getAdView().setVisibility(View.INVISIBLE);
        if (adContainer.getCloseButton() != null)
            adContainer.getCloseButton().setVisibility(View.INVISIBLE);
    }

    /**
     * Fire an mraid event
     */

    public void triggerEvent(String event, JSONArray arguments) {
        // The event name is inserted as-is between quotes and the arguments as a JSON array, e.g.
        // stateChange with ["default"] gives
        // mraidController.triggerEvent("stateChange",["default"]); the call runs only if
        // mraidController is truthy.
        String js = "if(mraidController) mraidController.triggerEvent(\"" + event + "\"," + arguments.toString() + ");";


        if (Build.VERSION.SDK_INT >= 19) {
            webView.evaluateJavascript(js, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                }
            });
        } else {
            webView.loadUrl("javascript:" + js);
        }
    }

    /**
     * Stores the flag, then tells the creative through a viewableChange event.
     */
    @Override
    public void setViewable(boolean b) {
        this.viewable = b;

        JSONArray args = new JSONArray().put(viewable);
        triggerEvent("viewableChange", args);
    }

    @Override
    public boolean isViewable() {
        return viewable;
    }

    /**
     * Stores the state, then tells the creative through a stateChange event.
     */
    @Override
    public void setState(String s) {
        this.state = s;
        JSONArray args = new JSONArray().put(state);
        triggerEvent("stateChange", args);
    }

    @Override
    public String getState() {
        return this.state;
    }

    /**
     * Device screen size in dp; without a container it returns "{}", since the conversion is done
     * by the container.
     */
    @Override
    public String getScreenSize() {
        JSONObject sizeInfo = new JSONObject();

        if (adContainer != null) {
            int screenWidth = adContainer.pxToDp(AdSdk.getInstance().deviceInfo.getScreenWidth());
            int screenHeight = adContainer.pxToDp(AdSdk.getInstance().deviceInfo.getScreenHeight());

            try {
                sizeInfo.put("width", screenWidth);
                sizeInfo.put("height", screenHeight);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return sizeInfo.toString();
    }


    /**
     * Container layout size in dp, or "{}" without container or layout; before layout Android
     * reports 0 for both.
     */
    @Override
    public String getContainerSize() {

        JSONObject sizeInfo = new JSONObject();
        try {
            if (adContainer != null && adContainer.getLayout() != null) {
                int containerWidth = adContainer.pxToDp(adContainer.getLayout().getWidth());
                int containerHeight = adContainer.pxToDp(adContainer.getLayout().getHeight());

                sizeInfo.put("width", containerWidth);
                sizeInfo.put("height", containerHeight);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return sizeInfo.toString();
    }

    /**
     * Ad view bounds in dp, with x and y relative to its parent, as getLeft and getTop are.
     */
    @Override
    public String getDefaultPosition() {

        JSONObject positionInfo = new JSONObject();
        try {
            if (adContainer != null && adContainer.getAdView() != null) {
                int defaultX = adContainer.pxToDp(adContainer.getAdView().getLeft());
                int defaultY = adContainer.pxToDp(adContainer.getAdView().getTop());

                positionInfo.put("x", defaultX);
                positionInfo.put("y", defaultY);

                int defaultWidth = adContainer.pxToDp(adContainer.getAdView().getWidth());
                int defaultHeight = adContainer.pxToDp(adContainer.getAdView().getHeight());

                positionInfo.put("width", defaultWidth);
                positionInfo.put("height", defaultHeight);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return positionInfo.toString();
    }

    /**
     * Same bounds as above but for the whole container layout.
     */
    @Override
    public String getCurrentPosition() {

        JSONObject positionInfo = new JSONObject();
        try {
            if (adContainer != null && adContainer.getLayout() != null) {
                int currentX = adContainer.pxToDp(adContainer.getLayout().getLeft());
                int currentY = adContainer.pxToDp(adContainer.getLayout().getTop());

                positionInfo.put("x", currentX);
                positionInfo.put("y", currentY);

                int currentWidth = adContainer.pxToDp(adContainer.getLayout().getWidth());
                int currentHeight = adContainer.pxToDp(adContainer.getLayout().getHeight());

                positionInfo.put("width", currentWidth);
                positionInfo.put("height", currentHeight);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return positionInfo.toString();
    }

    /**
     * Reports the layout size in dp with fixed flags: useCustomClose false and isModal true.
     */
    @Override
    public String getMaxSize() {
        JSONObject sizeInfo = new JSONObject();
        try {
            if (adContainer != null && adContainer.getLayout() != null) {
                int maxWidth = adContainer.pxToDp(adContainer.getLayout().getWidth());
                int maxHeight = adContainer.pxToDp(adContainer.getLayout().getHeight());

                sizeInfo.put("width", maxWidth);
                sizeInfo.put("height", maxHeight);
                sizeInfo.put("useCustomClose", false);
                sizeInfo.put("isModal", true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return sizeInfo.toString();
    }

    @Override
    public String getOrientation() {
        JSONObject orientationInfo = new JSONObject();

        String orientation = null;

        // Values other than portrait or landscape leave orientation null, and org.json then omits
        // the key.
        switch (activity.getScreenOrientation()) {
            case Configuration.ORIENTATION_PORTRAIT:
                orientation = "portrait";
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                orientation = "landscape";
                break;
        }

        // Locked unless the requested orientation is -1 (unspecified) or 4 (sensor).
        boolean locked = activity.getRequestedOrientation() != -1 && activity.getRequestedOrientation() != 4;

        try {
            orientationInfo.put("orientation", orientation);
            orientationInfo.put("locked", locked);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return orientationInfo.toString();
    }

    /**
     * Applies each key present. allowOrientationChange false requests no-sensor, true requests
     * unspecified; forceOrientation "portrait" or "landscape" picks the sensor variant, anything
     * else unspecified. forceOrientation is applied second, so it wins when both are given. Bad
     * JSON or a wrong type is printed and stops the remaining keys.
     */
    @Override
    public void setOrientationProperties(String propertiesString) {


        try {
            JSONObject properties = new JSONObject(propertiesString);


            if (properties.has("allowOrientationChange") && activity != null) {
                boolean lockOrientation = properties.getBoolean("allowOrientationChange");
                try {
                    orientationProperties.put("allowOrientationChange", lockOrientation);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (!lockOrientation) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
                } else {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                }
            }

            if (properties.has("forceOrientation") && activity != null) {
                String forceOrientation = properties.getString("forceOrientation");
                try {
                    orientationProperties.put("forceOrientation", forceOrientation);

                    switch (forceOrientation) {
                        case "portrait":
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                            break;
                        case "landscape":
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                            break;
                        default:
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null only when loadAd has not created the properties yet.
     */
    @Override
    public String getOrientationProperties() {
        String orientationPropertiesString = null;
        if (orientationProperties != null) {
            orientationPropertiesString = orientationProperties.toString();
        }
        return orientationPropertiesString;
    }

    /**
     * Does nothing without an activity. Otherwise cancels the pending auto close, dismisses the
     * container and finishes the activity.
     */
    @Override
    public void close() {
        if (activity != null) {

            if (webView != null && closeRunnable != null) {
                webView.removeCallbacks(closeRunnable);
                closeRunnable = null;
            }

            if (adContainer != null)
                adContainer.dismiss();

            activity.finish();
        }
    }

    /**
     * Logs the error and reports it to the SDK with the URL, placement id and ad id.
     */
    @Override
    public void onSslError(String error, String url) {
        JSONObject additionalParams = new JSONObject();
        try {
            additionalParams.put("url", url);
            additionalParams.put("placementId", placementId);
            additionalParams.put("adId", adId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.e("com.calsavex.ads.ads", "SslError: " + error);
        AdSdk.getInstance().reportError("SslError: " + error, "", additionalParams);

    }

    /**
     * Sets loaded, which the load timer or configureWebView then act on; ignored once adReady is
     * true.
     */
    @Override
    public void onAdLoaded() {// calls when mraid tag invoke
        if (!adReady) {
            Log.d("com.calsavex.ads.ads", "Mraid Ad call method adLoaded ");

            loaded = true;
        }
    }

    @Override
    public String getAdType() {
        return "interstitial";
    }


    /**
     * Called first in showAd, before the container renders.
     */
    public abstract void prepareLayout();

}

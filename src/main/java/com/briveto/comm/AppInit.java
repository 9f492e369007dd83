/*
 * Sets up the app's shared services when start is called. It loads the base URL from resources,
 * initializes ConfigManager, the ad SDK and AppsFlyer tracking, and registers itself as the SDK
 * event sink and as the AppsFlyer conversion listener. Ad SDK events are passed on to
 * AnalyticsEvents. When AppsFlyer delivers install conversion data, the media-source and
 * first-launch attributes decide the organic flag saved in ConfigManager. A ConfigRequester then
 * fetches the ad config, and that request reads the flag.
 */
package com.briveto.comm;

import android.app.Application;
import android.content.Context;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.briveto.admodule.AdSdk;
import com.briveto.admodule.EventSink;
import com.briveto.base.Logger;
import com.briveto.base.config.AppConfig;
import com.briveto.base.config.codec.StringCodec;
import com.briveto.base.listener.LogListener;
import com.briveto.comm.config2.ConfigManager;
import com.briveto.comm.utils.AnalyticsEvents;

import java.util.Map;

public class AppInit implements AppsFlyerConversionListener, EventSink, LogListener {

    private final String tag = AppInit.class.getSimpleName();
    private Context context;

    @Override
    public void start(Context context) {
        this.context = context;

        AppConfig.baseUrl = context.getResources().getString(R.string.base_url);
        ConfigManager.getInstance().init(context);

        // The lambda runs when the ad SDK finishes initializing and only logs. The event sink is
        // attached right after, so SDK events reach onEvent.
        AdSdk.initialize(context, true, context.getResources().getString(R.string.mopub_init_id),
                () -> onAdInitComplete());
        AdSdk.setEventSink(this);

        // The cast assumes that getApplicationContext returns the app's Application instance;
        // otherwise it throws ClassCastException.
        AppsFlyerLib.getInstance().startTracking((Application) context.getApplicationContext(),
                context.getString(R.string.af_id));

        AppsFlyerLib.getInstance().registerConversionListener(context, this);
    }

    private void onAdInitComplete() {
        Logger.log(tag, "ad_init_complete");
    }

    @Override
    public void onEvent(String event) {
        AnalyticsEvents.trackAppEvent(event);
    }

    /*** af回调******/
    @Override
    public void onInstallConversionDataLoaded(Map<String, String> conversionData) {
        Logger.log(tag, "af初始化");
        String status = "";
        boolean isFirst = true;

        // Every attribute is scanned, and the two wanted keys are decoded by StringCodec before
        // comparing. If the media-source key is absent, status stays empty; if the first-launch
        // key is absent, isFirst stays true.
        for (String attrName : conversionData.keySet()) {
            Logger.log(tag, attrName);

            Logger.log(tag, StringCodec.encode(attrName));

            if (StringCodec.decode(StringCodec.KEY_MEDIA_SOURCE).equals(attrName)) {
                status = conversionData.get(attrName);
            } else if (StringCodec.decode(StringCodec.KEY_IS_FIRST).equals(attrName)) {
                isFirst = Boolean.parseBoolean(conversionData.get(attrName));
            }
        }
        Logger.log(tag, status);
        Logger.log(tag, StringCodec.encode("Organic"));
        Logger.log(tag, StringCodec.encode("Non-organic"));
        Logger.log(tag, StringCodec.encode("Error"));

        // Example: a status equal to the decoded non-organic value gives setUserOrg(false), while
        // the organic value or anything else, including the empty default, gives true. The flag is
        // set before fetchAdConfig because that request sends isUserOrg.
        if (isFirst) {
            try {
                if (status.equals(StringCodec.decode(StringCodec.VALUE_ORGANIC))) {
                    ConfigManager.getInstance().setUserOrg(true);
                } else if (status.equals(StringCodec.decode(StringCodec.VALUE_NON_ORGANIC))) {
                    ConfigManager.getInstance().setUserOrg(false);
                } else {
                    ConfigManager.getInstance().setUserOrg(true);
                }
                new ConfigRequester().fetchAdConfig();


            } catch (Exception e) {
                // A failure while setting the flag or starting the request is only printed, not
                // rethrown to AppsFlyer.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onInstallConversionFailure(String s) {

    }

    @Override
    public void onAppOpenAttribution(Map<String, String> conversionData) {

    }

    @Override
    public void onAttributionFailure(String s) {

    }
}

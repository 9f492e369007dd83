/*
 * Starts the four ad SDKs and sets the module's shared static state in one call. It first derives
 * DismissHelper.dismissAction from the package name, e.g. package a.b gives
 * "a.b.ad.activity.close". It then starts AdMob, Audience Network (skipped if already
 * initialized), MoPub and AppLovin, and mutes AdMob and AppLovin audio. The log flag is applied
 * last, so AdLog calls made before that point use the previous flag. InitCallback fires only from
 * MoPub's completion listener, so it signals MoPub readiness alone.
 */
package com.briveto.admodule;

import android.content.Context;

import com.applovin.sdk.AppLovinSdk;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;

public class AdSdk {
    /**
     * This field is public and static, and AdEvents.track reads it on every event.
     */
    public static EventSink eventSink;

    public static void setEventSink(EventSink eventSink) {
        AdSdk.eventSink = eventSink;
    }

    public static void initialize(Context context,
                                   boolean enableLog,
                                   String mopubAdUnitId, InitCallback callback) {


        DismissHelper.dismissAction = context.getPackageName() + ".ad.activity.close";
        //admob
        MobileAds.initialize(context);
        MobileAds.setAppMuted(true);
        //fb
        if (!AudienceNetworkAds.isInitialized(context)) {
            AudienceNetworkAds
                    .buildInitSettings(context)
                    .withInitListener(new AudienceNetworkAds.InitListener() {
                        @Override
                        public void onInitialized(AudienceNetworkAds.InitResult initResult) {
                            com.briveto.admodule.AdLog.log("fb_init", "complete");
                        }
                    })
                    .initialize();
        }

        //mopub
        SdkConfiguration sdkConfiguration = new SdkConfiguration.Builder(mopubAdUnitId)
                .build();
        MoPub.initializeSdk(context.getApplicationContext(), sdkConfiguration, new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {
                AdLog.log("mopub_init", "complete");
                if (callback != null) callback.onInitComplete();
            }
        });
        //applovin
        AppLovinSdk.initializeSdk(context);
        AppLovinSdk.getInstance(context).getSettings().setMuted(true);
        //配置
        AdLog.setEnabled(enableLog);

    }
}

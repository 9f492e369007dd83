// Stand-in for the AppLovin SDK 9.x: com.applovin.sdk.AppLovinSdk.
// No network: one SDK object per settings object; its ad service answers from placeholders.
package com.applovin.sdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class AppLovinSdk {
    private static final AppLovinSdkSettings DEFAULT_SETTINGS = new AppLovinSdkSettings();
    private static final Map<AppLovinSdkSettings, AppLovinSdk> instances = new HashMap<>();

    private final AppLovinSdkSettings settings;
    private final AppLovinAdService adService = new AppLovinAdService();

    private AppLovinSdk(AppLovinSdkSettings settings) {
        this.settings = settings;
    }

    /**
     * This only creates the default instance; the SDK's own start-up does not happen here.
     */
    public static void initializeSdk(Context context) {
        getInstance(context);
    }

    public static AppLovinSdk getInstance(Context context) {
        return getInstance(DEFAULT_SETTINGS, context);
    }

    public static synchronized AppLovinSdk getInstance(AppLovinSdkSettings settings, Context context) {
        AppLovinSdk sdk = instances.get(settings);
        if (sdk == null) {
            sdk = new AppLovinSdk(settings);
            instances.put(settings, sdk);
        }
        return sdk;
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }

    public AppLovinAdService getAdService() {
        return adService;
    }
}

// Stand-in for the AppLovin SDK 9.x: com.applovin.sdk.AppLovinSdkSettings.
package com.applovin.sdk;

public class AppLovinSdkSettings {
    private boolean muted;

    /**
     * The flag is stored only; the SDK mutes video ads with it.
     */
    public void setMuted(boolean muted) {
        this.muted = muted;
    }
}

// Stand-in for the AppLovin SDK 9.x: com.applovin.sdk.AppLovinAd (a loaded placeholder ad).
package com.applovin.sdk;

public class AppLovinAd {
    private final String zoneId;

    AppLovinAd(String zoneId) {
        this.zoneId = zoneId;
    }
}

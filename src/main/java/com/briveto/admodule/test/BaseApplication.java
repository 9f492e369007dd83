/*
 * Initializes the ad SDK from the application's onCreate, so it runs once per process before any
 * activity starts.
 */
package com.briveto.admodule.test;

import androidx.multidex.MultiDexApplication;

import com.briveto.admodule.AdSdk;

public class BaseApplication extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        AdSdk.initialize(
                this,
                true,
                "YOUR_AD_UNIT_ID",
                null
        );
    }
}

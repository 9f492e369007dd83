/*
 * Reports whether the application has an active network that is connected or connecting.
 */
package com.module.browsermodule.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.briveto.basemodule.app.ApplicationHolder;

public class NetworkUtils2 {

    public static final String[] NETWORK_TYPES = {"INVALID", "WAP", "2G", "3G", "WIFI"};

    public static boolean isNetworkAvailable() {
        NetworkInfo ni = ((ConnectivityManager) ApplicationHolder.INSTANCE.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // With no active network the NetworkInfo is null, so the result is false.
        return ni != null && ni.isConnectedOrConnecting();
    }

}

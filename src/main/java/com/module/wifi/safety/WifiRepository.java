/*
 * Defines what the presenter needs from the data side: a tick stream, string lookup, speed samples
 * and their average, and for each check a factory for its CheckItem plus a Flowable that fills it
 * in. It also exposes the network name, availability, a name cache, and callbacks the presenter
 * fires when a check finds a problem.
 */
package com.module.wifi.safety;

import io.reactivex.Flowable;

public interface WifiRepository {

    Flowable<Long> timer(long period);

    String getString(int id);
    String getFormattedString(int id, String arg);
    void addSpeed(double speed);
    double getAverageSpeed();
    double getDownloadSpeed();

    CheckItem createWifiConnectedItem();
    Flowable<CheckItem> checkWifiConnected(CheckItem item);

    CheckItem createNetworkCheckItem();
    Flowable<String> observeWifiState();

    CheckItem createNetworkConnectedItem();
    Flowable<String> observeNetworkState();

    CheckItem createWifiSecurityItem();
    Flowable<CheckItem> checkWifiSecurity(CheckItem item);

    CheckItem createWifiLevelItem();
    Flowable<CheckItem> checkWifiLevel(CheckItem item);

    CheckItem createNetworkSpeedItem();
    Flowable<CheckItem> checkNetworkSpeed(CheckItem item);

    Flowable<String> measureDownloadSpeed();

    String getWifiName();
    boolean isWifiAvailable();

    void saveCache();
    WifiCache loadCache();

    void onDisconnected();
    void onWifiRisk();
    void onLowSignal();
    void onWifiDisconnected();
    void onNetworkDisconnected();
}

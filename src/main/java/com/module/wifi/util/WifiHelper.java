/*
 * Reads the current Wi-Fi connection through the system Wi-Fi and connectivity services, held by
 * one shared instance built on the application context. Callers get the network name, a 0 to 4
 * signal band from RSSI, a 0 to 4 speed band from link speed, whether Wi-Fi is the active network,
 * and a security code. The name fallback and the security code both rely on
 * getCurrentConfiguration, which matches the live connection against the list of saved networks.
 */
package com.module.wifi.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import java.util.List;

public class WifiHelper {

  private static final String TAG = "e";

  private WifiManager wifiManager;

  private ConnectivityManager connectivityManager;

  private static WifiHelper instance;

  private WifiHelper(Context context) {
    this.wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
  }

  public static WifiHelper getInstance(Context context) {
    if (instance == null) {
      // The application context is kept rather than the caller's, so the long-lived instance does
      // not hold on to an activity.
      instance = new WifiHelper(context.getApplicationContext());
    }
    return instance;
  }

  public String getCurrentSsid() {
    // Below API 26 the name comes from WifiInfo, and only while Wi-Fi is the active connection;
    // from API 26 it comes from the active network's extra info. Both strip the quotes Android
    // puts around SSIDs.
    if (Build.VERSION.SDK_INT < 26) {
      WifiInfo w = getConnectionInfo();
      if (w != null && isWifiConnected()) {
        return w.getSSID().replaceAll("\"", "");
      }
    } else {
      android.net.NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
      if (activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
        if (activeNetInfo.getExtraInfo() != null) {
          return activeNetInfo.getExtraInfo().replace("\"", "");
        }
      }
    }

    // Reached when neither source gave a name: the saved network's SSID is returned with its
    // quotes kept, or "wifi" if there is none.
    try {
      String ssid = "wifi";
      List<WifiConfiguration> configuredNetworks = getConfiguredNetworks();
      // a missing current configuration throws here and falls back to "wifi"
      if (configuredNetworks != null && getCurrentConfiguration().SSID != null) {
        ssid = getCurrentConfiguration().SSID;
      }
      return ssid;
    } catch (Exception e) {
      e.printStackTrace();
      return "wifi";
    }
  }

  public List<WifiConfiguration> getConfiguredNetworks() {
    return this.wifiManager.getConfiguredNetworks();
  }

  public int getSignalLevel() {
    WifiInfo wifiInfo = getConnectionInfo();
    if (wifiInfo == null) return 0;
    int rssi = wifiInfo.getRssi();
    // RSSI in dBm is banded: 0 to -55 gives 4, down to -70 gives 3, down to -85 gives 2, down to
    // -100 gives 1; for example -60 gives 3, while any positive value or anything below -100 gives
    // 0.
    if (rssi <= 0 && rssi >= -55) {
      return 4;
    } else if (rssi < -55 && rssi >= -70) {
      return 3;
    } else if (rssi < -70 && rssi >= -85) {
      return 2;
    } else if (rssi < -85 && rssi >= -100) {
      return 1;
    } else {
      return 0;
    }
  }

  /**
   * Speed band of the connection, taken from its link speed in Mbps (8 Mbps make 1024 KB/s): 1
   * below 1 MB/s, 2 below 5 MB/s, 3 below 20 MB/s, 4 from there up, and 0 with no link.
   */
  public int getSpeedLevel() {
    WifiInfo wifiInfo = getConnectionInfo();
    if (wifiInfo == null || wifiInfo.getLinkSpeed() <= 0) return 0;
    // For example 54 Mbps gives 54 * 1024 / 8 = 6912 KB/s, which falls in band 3.
    int kbPerSecond = wifiInfo.getLinkSpeed() * 1024 / 8;
    if (kbPerSecond < 1024) {
      return 1;
    } else if (kbPerSecond < 5120) {
      return 2;
    } else if (kbPerSecond < 20480) {
      return 3;
    }
    return 4;
  }

  /**
   * 判断是否wifi状态已连接
   */
  public boolean isWifiConnected() {
    android.net.NetworkInfo activeNetInfo = this.connectivityManager.getActiveNetworkInfo();
    // Wi-Fi must be the active network and also be reported available; any other active network,
    // or none, gives false.
    if (activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
      return activeNetInfo.isAvailable();
    }
    return false;
  }

  public WifiInfo getConnectionInfo() {
    return this.wifiManager.getConnectionInfo();
  }

  public WifiConfiguration getCurrentConfiguration() {
    List<WifiConfiguration> configuredNetworks = getConfiguredNetworks();
    WifiInfo i = getConnectionInfo();
    // Null when there is no connection info or no saved list; otherwise the first saved network
    // whose networkId equals the connection's, or null if none does. SSIDs are compared with
    // quotes stripped and null or empty names treated as empty.
    if (i == null || configuredNetworks == null) return null;

    WifiInfo wifiInfo = this.wifiManager.getConnectionInfo();
    int networkId = wifiInfo.getNetworkId();
    for (WifiConfiguration c : configuredNetworks) {
      if (c.networkId == networkId) {
        return c;
      }
      String configSsid = c.SSID == null ? "" : c.SSID;
      if (!TextUtils.isEmpty(configSsid)) {
        configSsid = configSsid.replace("\"", "");
      } else {
        configSsid = "";
      }

      String connectionSsid = i.getSSID();
      if (!TextUtils.isEmpty(connectionSsid)) {
        connectionSsid = connectionSsid.replace("\"", "");
      } else {
        connectionSsid = "";
      }

      if (connectionSsid.equals(configSsid) && i.getNetworkId() == c.networkId) {
        return c;
      }
    }
    return null;
  }

  public int getSecurityType() {
    WifiConfiguration configuration = getCurrentConfiguration();
    if (configuration == null) {
      return 0;
    }
    // Codes: 2 for WPA-PSK, 3 for WPA-EAP or 802.1X, 1 when the first WEP key slot is set, 0
    // otherwise or with no matching network. PSK is tested first, so a network allowing both PSK
    // and EAP reports 2.
    if (configuration.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
      return 2;
    } else if (configuration.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP)
        || configuration.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)) {
      return 3;
    } else {
      if (configuration.wepKeys[0] != null) {
        return 1;
      } else {
        return 0;
      }
    }
  }
}

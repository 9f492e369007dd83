/*
 * Only logs Wi-Fi events: changes in signal strength, the Wi-Fi network connecting or
 * disconnecting (with the SSID on connect), and the Wi-Fi switch being turned on or off. The three
 * action checks are separate ifs, not else-ifs. Other states, such as connecting or enabling, fall
 * through without a log.
 */
package com.module.wifi.util.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

public class WifiReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(WifiManager.RSSI_CHANGED_ACTION)){
            Log.i("wifiReceiver","wifi信号强度变化");
        }

        if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
            // Network states other than DISCONNECTED or CONNECTED, such as CONNECTING, log
            // nothing.
            NetworkInfo networkInfo = intent.getParcelableExtra("networkInfo");
            if (networkInfo.getState().equals(NetworkInfo.State.DISCONNECTED)) {
                Log.i("wifiReceiver","wifi断开");
            } else if (networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                // The SSID comes from the WifiManager's current connection info, looked up through
                // the application context, not from the intent.
                WifiManager wifiManager = (WifiManager)context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                Log.i("wifiReceiver","连接到网络 " + wifiInfo.getSSID());
            }
        }
        if (intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)){
            //wifi开关状态
            int state =intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED);
            if (state == WifiManager.WIFI_STATE_DISABLED){
                Log.i("wifiReceiver","系统关闭wifi");
            } else if (state == WifiManager.WIFI_STATE_ENABLED){
                Log.i("wifiReceiver","系统开启wifi");
            }
        }
    }
}

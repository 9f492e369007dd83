/*
 * Sends Wi-Fi connect and disconnect events to java.util.Observer listeners through one shared
 * instance created under a lock. The connectivity broadcast receiver is registered when an
 * observer is added and unregistered once the last one is removed. Each event updates one shared
 * WifiInfo2 and passes that same object to every observer. A static helper formats a speed value
 * as KB or MB text.
 */
package com.module.wifi.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.module.wifi.R;
import com.module.wifi.safety.WifiInfo2;

import java.math.BigDecimal;
import java.util.Observable;
import java.util.Observer;

/**
 * wifi状态变更通知中心
 */
public class WifiStateNotifier extends Observable {

  private static final String TAG = "c";

  private static final Object LOCK = new Object();

  private static WifiStateNotifier instance;

  private Context appContext;

  private ConnectivityReceiver receiver = new ConnectivityReceiver();

  private WifiInfo2 wifiStatus = new WifiInfo2();

  private WifiStateNotifier(Context context) {
    this.appContext = context.getApplicationContext();
  }

  public static WifiStateNotifier getInstance(Context context) {
    synchronized (LOCK) {
      if (instance == null) {
        instance = new WifiStateNotifier(context);
      }
      return instance;
    }
  }

  @Override
  public void addObserver(Observer observer) {
    super.addObserver(observer);
    int c = countObservers();
    if (c > 0) {
      // The flag keeps later observers from registering the same receiver again.
      if (!receiver.isRegistered()) {
        receiver.register(appContext);
      }
    }
  }

  @Override
  public synchronized void deleteObserver(Observer observer) {
    super.deleteObserver(observer);
    int c = countObservers();
    if (c == 0) {
      // Unregistering a receiver that is not registered throws IllegalArgumentException, hence the
      // flag check.
      if (receiver.isRegistered()) {
        receiver.unregister(appContext);
      }
    }
  }

  class ConnectivityReceiver extends BroadcastReceiver {

    private boolean registered = false;

    public boolean isRegistered() {
      return registered;
    }

    public void unregister(Context context) {
      if (null != context) {
        context.unregisterReceiver(this);
        registered = false;
      }
    }

    public void register(Context context) {
      if (null != context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(this, filter);
        registered = true;
      }
    }

    @Override public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      if (action.equalsIgnoreCase(ConnectivityManager.CONNECTIVITY_ACTION)) {

        ConnectivityManager manager =
            (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo mobNetInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        NetworkInfo netInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
        // Only events carrying Wi-Fi network info go on; mobile or missing info is ignored.
        if (netInfo == null || netInfo.getType() != ConnectivityManager.TYPE_WIFI) {
          return;
        }

        String ssid = netInfo.getExtraInfo();
        if (!TextUtils.isEmpty(ssid)) {
          ssid = ssid.replaceAll("\"", "");
        }

        if (NetworkInfo.State.CONNECTED == netInfo.getState()) {
          wifiStatus.setConnected(true);
          wifiStatus.setName(ssid);
          // Observable delivers nothing unless setChanged() comes first. The same wifiStatus
          // object goes out each time, so an observer that keeps it sees later changes.
          setChanged();
          notifyObservers(wifiStatus);
        } else if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
          // States such as CONNECTING send nothing; only disconnecting or disconnected mark the
          // network as lost, still named with the event's SSID.
          if (NetworkInfo.State.DISCONNECTING == netInfo.getState()
              || NetworkInfo.State.DISCONNECTED == netInfo.getState()) {
            wifiStatus.setConnected(false);
            wifiStatus.setName(ssid);
            setChanged();
            notifyObservers(wifiStatus);
          }
        }
      }
    }
  }

  public static String formatSpeed(Context context, int speed) {
    double x = speed;
    String strKB = " " + context.getString(R.string.common_wifi_speed_kb);
    String strMB = " " + context.getString(R.string.common_wifi_speed_mb);
    // At 1024 and up the value is divided by 1024, rounded half up to one decimal, then printed
    // with two decimals in the default locale: 2100 gives 2.0508, shown as 2.10.
    String s = String.format("%.2f", new BigDecimal(x / 1024).setScale(1, BigDecimal.ROUND_HALF_UP)
        .doubleValue()) + strMB;
    return speed < 1024 ? speed + strKB : s;
  }
}

/*
 * Static helpers that read live device state through the application context and package it into
 * model objects for display. Wi-Fi state comes from a shared helper and battery from the sticky
 * battery-changed broadcast. Memory comes from the activity manager and storage from file-system
 * statistics on the data directory. Memory and storage sizes are divided by 1073741824 (1024
 * cubed) with integer division, so they become whole gibibytes, truncated. Each method builds a
 * fresh object and keeps no state between calls, but every method reads BaseApplication.context,
 * which must already be set.
 */
package com.briveto.systemmodule.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.module.wifi.util.WifiHelper;
import com.briveto.base.BaseApplication;
import com.briveto.systemmodule.R;
import com.briveto.systemmodule.model.BatteryInfo;
import com.briveto.systemmodule.model.CapacityInfo;
import com.briveto.systemmodule.model.WifiInfo2;

import java.io.File;

public class SystemInfoProvider {

    /**
     * When there is no connection, the SSID field is filled with a localized string instead of a
     * network name, so callers can display getSsid in both cases.
     */
    public static WifiInfo2 getWifiInfo() {
        WifiInfo2 result = new WifiInfo2();
        WifiHelper helper = WifiHelper.getInstance(BaseApplication.context);
        if (helper.isWifiConnected()) {
            result.setSsid(helper.getCurrentSsid());
            result.setConnected(true);
        } else {
            result.setConnected(false);
            result.setSsid(BaseApplication.context.getResources().getString(R.string.wificlosed));
        }
        return result;
    }

    public static BatteryInfo getBatteryInfo() {
        BatteryInfo info = new BatteryInfo();

        StringBuilder stringBuilder = new StringBuilder();
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Sticky broadcast: a null receiver just returns the last battery status
        Intent batteryStatus = BaseApplication.context.registerReceiver(null, ifilter);

        int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Percent is level divided by scale, times 100, in float; for example, level 45 and scale
        // 50 gives 90.0. If both extras are missing, each defaults to -1 and the result is 100.0.
        float batteryPct = level / (float) scale * 100;

        // The plugged extra names the power source and is 0 on battery. AC, USB or wireless all
        // count as charging below.
        int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        boolean isCharging = status == BatteryManager.BATTERY_PLUGGED_AC;

        boolean isUSBCharge = status == BatteryManager.BATTERY_PLUGGED_USB;
        boolean isWireless = false;
        // The wireless constant exists only from API 17, so older devices leave isWireless false.
        if(android.os.Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1) {
            isWireless = status == BatteryManager.BATTERY_PLUGGED_WIRELESS;
        }

        info.setLevel(level);
        info.setScale(scale);
        info.setPercent(batteryPct);

        stringBuilder.append(BaseApplication.context.getResources().getString(R.string.power));
        // The cast truncates the percent, so 89.9 is shown as 89%.
        stringBuilder.append(":" + (int)batteryPct + "%");
        // The status is an HTML-style snippet with font color tags: red text for charging, blue
        // for not charging.
        if(isCharging || isUSBCharge || isWireless ) {
            stringBuilder.append("  <font color ='#f30e0e'>" + BaseApplication.context.getResources().getString(R.string.charing) + "<font>");
        } else {
            stringBuilder.append("  <font color ='#1589EB'>" + BaseApplication.context.getResources().getString(R.string.nocharing) + "<font>");
        }
        info.setStatus(stringBuilder.toString());
        return info;
    }

    public static CapacityInfo getMemoryInfo() {
        CapacityInfo info = new CapacityInfo();
        ActivityManager activityManager = (ActivityManager) BaseApplication.context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(mi);
        // Integer division truncates, so 3.9 GiB of free memory is reported as 3.
        info.setAvailable( mi.availMem/1073741824);
        info.setTotal( mi.totalMem/1073741824);
        // The summary reads like 3GB/7GB, with available first and total second.
        String availString = mi.availMem/1073741824+"GB/";
        String totalString = mi.totalMem/1073741824+"GB";
        info.setSummary(availString+totalString);
        return info;
    }

    public static CapacityInfo getStorageInfo() {
        CapacityInfo info = new CapacityInfo();
        // Measures the internal data partition, not external storage.
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockCount =  stat.getBlockCountLong();
        long availableBlocks = stat.getAvailableBlocksLong();
        long blockSize = stat.getBlockSizeLong();
        // Multiplying before dividing keeps precision. For example, 2,000,000 available blocks of
        // 4096 bytes is 8,192,000,000 bytes, which becomes 7.
        long available = availableBlocks * blockSize/1073741824;
        long total = blockCount * blockSize/1073741824;
        info.setAvailable(available);
        info.setTotal(total);

        String builtinString = BaseApplication.context.getResources().getString(R.string.builtin);
        String availableString = available+"GB/";
        String totalString = total+"GB";
        // The summary starts with the localized built-in label, then available and total, with no
        // separator added between the label and the numbers.
        info.setSummary(builtinString+availableString+totalString);

        return info;
    }
}

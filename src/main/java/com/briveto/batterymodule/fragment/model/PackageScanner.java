/*
 * Supplies the scan inputs for the battery screen. It limits scans to one per interval, using the
 * last-scan time kept by ConfigManager. It also lists installed apps that are not system apps, not
 * stopped apps and not this app. Callers check needsScan, record the scan through recordScan and
 * read getUserPackages.
 */
package com.briveto.batterymodule.fragment.model;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.briveto.comm.config2.ConfigManager;

import java.util.ArrayList;
import java.util.List;

public class PackageScanner implements AppSource {
    /**
     * One hour: 60 * 60 * 1000 = 3,600,000 ms.
     */
    public static long INTERVAL_MILLIS = 60 * 60 * 1000;
    private Context context;
    public PackageScanner(Context context) {
        this.context = context;
    }


    @Override
    public void recordScan() {
        long currentTime = System.currentTimeMillis();
        ConfigManager.getInstance().recordBatteryScan();
    }

    @Override
    public boolean needsScan() {
        long lastScan = ConfigManager.getInstance().getBatteryLastScan();
        // A scan is due once an hour or more has passed since the stored time, so a last scan 59
        // minutes ago returns false.
        return System.currentTimeMillis() - lastScan >= INTERVAL_MILLIS;
    }

    @Override
    public List<PackageInfo> getUserPackages() {
        List<PackageInfo> userPackages = new ArrayList<>();
        try {
            PackageManager packageManager = context.getPackageManager();
            List<PackageInfo> packageInfos = packageManager.getInstalledPackages(PackageManager.GET_META_DATA);  //获取packageName的信息
            for (int i = 0; i< packageInfos.size(); i++) {
                PackageInfo packageInfo = packageInfos.get(i);
                if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0 //不是系统应用
                        && (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_STOPPED) == 0
                        && !packageInfo.packageName.equals(context.getPackageName())//本身排除
                ) {
                    userPackages.add(packageInfo);
                }
            }
        } catch (Exception e) {
            // Any failure in the query or the loop is printed, and the packages collected so far
            // are returned, which may be an empty list.
            e.printStackTrace();
        }
        return userPackages;
    }

}

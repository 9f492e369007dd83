/*
 * Scans user-installed packages for the battery screen and hands the resulting list to the view.
 * attach must run first, because it creates the scanner and the list. scanApps then builds the
 * list through ThreadUtils.execute and posts it to the view no sooner than five seconds after the
 * scan began.
 */
package com.briveto.batterymodule;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.briveto.base.thread.ThreadUtils;
import com.briveto.base.ui.base.BasePresenter;
import com.briveto.batterymodule.fragment.model.AppEntity;
import com.briveto.batterymodule.fragment.model.AppSource;
import com.briveto.batterymodule.fragment.model.PackageScanner;
import com.briveto.comm.utils.AppPackageUtils;

import java.util.ArrayList;

public class BatteryScanPresenter extends BasePresenter<BatteryScanContract.ScanView> {

    private AppSource scanner;

    private ArrayList<AppEntity> apps;

    private long scanStartTime = 0;

    @Override
    public void attach(Context context, BatteryScanContract.ScanView view) {
        super.attach(context, view);
        scanner = new PackageScanner(context);
        apps = new ArrayList<>();
    }

    /**
     * This returns false before attach, because the scanner is still null.
     */
    public boolean isScanReady() {
        return scanner != null && scanner.needsScan();
    }

    public void scanApps() {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                scanStartTime = System.currentTimeMillis();

                for (PackageInfo pi : scanner.getUserPackages()) {
                    // The loop stops early if the context is gone. The app's own package is left
                    // out of the list.
                    if(context == null) break;
                    if (!pi.packageName.equals(context.getPackageName())) {
                        apps.add(new AppEntity(pi.packageName, AppPackageUtils.instance.getAppLabel(context, pi.packageName)));
                    }
                }

                // keep the scan visible for at least five seconds
                long timeDiff = System.currentTimeMillis() - scanStartTime;
                // The delay is whatever remains of five seconds: a 1200 ms scan waits 3800 ms
                // more, and a scan over 5000 ms posts at once.
                timeDiff = (timeDiff < 5000) ? 5000 - timeDiff : 0;

                ThreadUtils.postDelayed(timeDiff, new Runnable() {
                    @Override
                    public void run() {
                        // The view may have detached by the time the delay ends.
                        if(view != null){
                            view.showResults(apps);
                        }
                    }
                });
            }
        });
    }

    public void cancelScan(){
        scanner.recordScan();
    }
}

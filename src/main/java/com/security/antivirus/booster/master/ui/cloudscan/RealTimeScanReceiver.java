/*
 * Turns two in-app click actions and the system install and removal broadcasts into actions. A
 * danger click opens VirusScanActivity, and a safe click launches the app named in the ActionData
 * extra. An install or removal posts a CloudScanStatus on the event bus, labelled with the
 * intent's data string and marked infected for installs and not infected for removals.
 * RealTimeScanService, which subscribes to that bus, scans only the statuses marked infected.
 */
package com.security.antivirus.booster.master.ui.cloudscan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.security.antivirus.booster.master.c.ActivityLauncher;
import com.security.antivirus.booster.master.ui.cloudscan.model.CloudScanStatus;
import com.briveto.basemodule.helper.EventBusUtils;
import com.briveto.virusmodule.VirusScanActivity;

public class RealTimeScanReceiver extends BroadcastReceiver {


    public RealTimeScanReceiver() {

    }

    /**
     * Registers the receiver with the package filter and, since the notification click intents
     * carry no data URI and can't pass a filter with the "package" scheme, with a click filter too.
     * Both hold only the system's and this app's own broadcasts, so from Android 13 they are
     * registered not exported (Android 14 requires one of the two flags).
     */
    public static void register(Context context, RealTimeScanReceiver receiver, IntentFilter packageFilter) {
        IntentFilter clickFilter = new IntentFilter("com.security.antivirus.booster.master.ACTION_VIRUS_DANGER_CLICK");
        clickFilter.addAction("com.security.antivirus.booster.master.ACTION_VIRUS_SAFE_CLICK");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, packageFilter, Context.RECEIVER_NOT_EXPORTED);
            context.registerReceiver(receiver, clickFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, packageFilter);
            context.registerReceiver(receiver, clickFilter);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.d("TL","[RealTimeScanReceiver] onReceive");

        // Any exception thrown while handling a broadcast is printed and swallowed, so a bad
        // intent or a failed launch does not crash the process.
        try {
            if (TextUtils.equals(intent.getAction(), "com.security.antivirus.booster.master.ACTION_VIRUS_DANGER_CLICK")) {
                ActivityLauncher.start(context, VirusScanActivity.class);
            } else if (TextUtils.equals(intent.getAction(), "com.security.antivirus.booster.master.ACTION_VIRUS_SAFE_CLICK")) {
                String packageName = intent.getStringExtra("ActionData");
                launchApp(context,packageName);
            }else  if (TextUtils.equals(intent.getAction(),Intent.ACTION_PACKAGE_ADDED)){
               // For a package broadcast the data string uses the package scheme, for example
               // "package:com.example.app", and it is passed on whole; the service splits it on
               // the colon.
               String dataString =  intent.getDataString();
               Log.d("TL", "安装了" + dataString + "包名的程序");
               CloudScanStatus cloudScanStatus =new CloudScanStatus();
               cloudScanStatus.setInfected(true);
               cloudScanStatus.setLabel(dataString);
               EventBusUtils.post( cloudScanStatus);
            }else if (TextUtils.equals(intent.getAction(),Intent.ACTION_PACKAGE_REMOVED)){
                String dataString = intent.getDataString();
                Log.d("TL", "卸载了" + dataString + "包名的程序");
                CloudScanStatus cloudScanStatus =new CloudScanStatus();
                cloudScanStatus.setInfected(false);
                cloudScanStatus.setLabel(dataString);
                EventBusUtils.post( cloudScanStatus);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Opens the launcher entry of the given package. getLaunchIntentForPackage returns null when
     * no such package is installed or it has no launcher activity, and in that case nothing
     * happens.
     */
    public static void launchApp(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(packageName);
        if (null != intent) {
            // NEW_TASK is needed because the context passed in may not be an activity, as when
            // called from a receiver.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

}

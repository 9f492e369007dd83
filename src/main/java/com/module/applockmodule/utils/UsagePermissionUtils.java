/*
 * Both checks only read state. hasUsageAccess asks AppOpsManager about this app's own uid and
 * package, and isUsageSettingsAvailable tests whether the usage-access settings intent resolves,
 * so callers can decide whether to send the user there.
 */
package com.module.applockmodule.utils;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;

/**
 * Usage access (the app op GET_USAGE_STATS) that LockService needs to see the foreground app.
 */
public class UsagePermissionUtils {

    public static boolean hasUsageAccess(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
        // Any mode other than MODE_ALLOWED, such as MODE_IGNORED or MODE_DEFAULT, reads as false.
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    /**
     * True when the device has a screen that grants usage access.
     */
    public static boolean isUsageSettingsAvailable(Context context) {
        return new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS).resolveActivity(context.getPackageManager()) != null;
    }
}

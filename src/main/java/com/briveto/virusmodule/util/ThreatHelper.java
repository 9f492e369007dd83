/*
 * Static helpers keyed by package name: showDetail opens the system app details screen from a
 * Fragment, and isAppInstalled asks PackageManager, so a caller can check afterwards whether the
 * app is gone.
 */
package com.briveto.virusmodule.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

/**
 * The threat row's actions: open the system page of a threat app (where the user uninstalls it)
 * and check whether it is still installed.
 */
public final class ThreatHelper {

    public static void showDetail(Fragment fragment, String packageName) {
        // The package: scheme names the app whose details screen
        // ACTION_APPLICATION_DETAILS_SETTINGS opens.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + packageName));
        fragment.startActivity(intent);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Flags 0 ask for basic info only; any found package counts as installed, and a
            // missing one throws NameNotFoundException.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

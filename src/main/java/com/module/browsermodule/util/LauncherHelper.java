/*
 * getLauncherPackageName resolves the default home activity. getLauncherAuthority scans only that
 * package's providers for an authority ending in ".settings", and getAuthorityFromPermission scans
 * every installed package for a provider guarded by the given permission. Both return the first
 * match in the package manager's order.
 */
package com.module.browsermodule.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * Finds the home launcher and the authority of its favorites provider, for the shortcut lookups.
 * Each method answers null when nothing matches.
 */
public class LauncherHelper {

    public static String getLauncherPackageName(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        if (info == null || info.activityInfo == null) {
            return null;
        }
        return info.activityInfo.packageName;
    }

    /**
     * The authority of the launcher's own provider whose name ends in ".settings".
     */
    public static String getLauncherAuthority(Context context) {
        String launcher = getLauncherPackageName(context);
        if (launcher == null) {
            return null;
        }
        try {
            // GET_PROVIDERS is needed, or providers comes back null; NameNotFoundException is
            // logged and the method then returns null.
            PackageInfo info = context.getPackageManager().getPackageInfo(launcher, PackageManager.GET_PROVIDERS);
            if (info.providers != null) {
                for (ProviderInfo provider : info.providers) {
                    if (provider.authority != null && provider.authority.endsWith(".settings")) {
                        return provider.authority;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The authority of any installed provider that is read or written under this permission.
     */
    public static String getAuthorityFromPermission(Context context, String permission) {
        // Walks all installed packages, so it can be slow, and from Android 11 on it only sees
        // packages visible to this app.
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(PackageManager.GET_PROVIDERS);
        for (PackageInfo info : packages) {
            if (info.providers == null) {
                continue;
            }
            for (ProviderInfo provider : info.providers) {
                // Matches either permission exactly; permission must not be null, because equals
                // is called on it.
                if (permission.equals(provider.readPermission) || permission.equals(provider.writePermission)) {
                    return provider.authority;
                }
            }
        }
        return null;
    }
}

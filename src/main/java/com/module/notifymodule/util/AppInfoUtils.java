/*
 * Static lookups keyed by package name. All of them except isInstalled delegate to
 * AppPackageUtils.instance, and each takes the Context it needs, so callers hold no PackageManager
 * of their own.
 */
package com.module.notifymodule.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.briveto.comm.utils.AppPackageUtils;

import java.util.List;

/**
 * Installed-app lookups of the notification cleaner; labels and icons come from AppPackageUtils.
 */
public class AppInfoUtils {

    /**
     * The user (non-system) apps other than this one.
     */
    public static List<String> getInstalledPackages(Context context) {
        // Both the PackageManager and the context are handed over; the filtering of system apps
        // and of this app happens in AppPackageUtils.
        return AppPackageUtils.instance.getUserPackageNames(context.getPackageManager(), context);
    }

    public static boolean isInstalled(Context context, String packageName) {
        try {
            // Flag 0 asks for the bare package record. Only whether it exists matters, and
            // NameNotFoundException means the package is not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getAppLabel(Context context, String packageName) {
        return AppPackageUtils.instance.getAppLabel(context, packageName);
    }

    public static Drawable getAppIcon(Context context, String packageName) {
        return AppPackageUtils.instance.getAppIcon(context, packageName);
    }

    /**
     * Null: each repository's initDefaultApps then falls back to its own built-in list.
     */
    public static List<String> getDefaultApps() {
        return null;
    }
}

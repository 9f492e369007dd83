/*
 * Singleton helper that queries installed packages through a PackageManager. It returns
 * user-installed package lists, a total count, and an app's icon and label. The Intrinsics calls
 * throw when an argument, or the result of getInstalledPackages, is null. When a package is not
 * found, the icon and label lookups fall back to this app's launcher icon or to the raw package
 * name.
 */
package com.briveto.comm.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.briveto.comm.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class AppPackageUtils {
    /**
     * The private constructor keeps this as the only instance.
     */
    public static final AppPackageUtils instance = new AppPackageUtils();

    private AppPackageUtils() {
    }

    public final List<PackageInfo> getNonSystemPackages(final PackageManager pm, final Context context) {
        Intrinsics.checkParameterIsNotNull(pm, "pm");
        Intrinsics.checkParameterIsNotNull(context, "context");
        // Flag 0 requests no extra PackageInfo data.
        final List<PackageInfo> packageInfoList = pm.getInstalledPackages(0);
        Intrinsics.checkExpressionValueIsNotNull(packageInfoList, "pm.getInstalledPackages(0)");
        List<PackageInfo> result = new ArrayList<>();
        for (PackageInfo it : packageInfoList) {
            // Bit 1 is ApplicationInfo.FLAG_SYSTEM, so this keeps non-system apps and drops this
            // app itself; for example, an app whose flags are 0x1 is left out.
            if ((it.applicationInfo.flags & 1) == 0 && !Intrinsics.areEqual((Object) it.packageName, (Object) context.getPackageName())) {
                result.add(it);
            }
        }
        return result;
    }

    public final int countInstalledPackages(PackageManager pm, Context context) {
        Intrinsics.checkParameterIsNotNull(pm, "pm");
        Intrinsics.checkParameterIsNotNull(context, "context");
        // Counts every returned package, including system apps and this app, unlike the two list
        // methods.
        List list = pm.getInstalledPackages(0);
        return list.size();
    }

    public final List<String> getUserPackageNames(PackageManager pm, Context context) {
        Intrinsics.checkParameterIsNotNull(pm, "pm");
        Intrinsics.checkParameterIsNotNull(context, "context");
        ArrayList arrayList = new ArrayList();
        // Any exception ends the scan and returns what was collected so far, possibly an empty
        // list.
        try {
            List packages = pm.getInstalledPackages(PackageManager.GET_META_DATA);
            Intrinsics.checkExpressionValueIsNotNull(packages, "packages");
            int packageSize = packages.size();
            for (int i = 0; i < packageSize; i++) {
                PackageInfo packageInfo = (PackageInfo) packages.get(i);
                // Drops system apps, apps with flag bit 0x200000 set, and this app.
                if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0
                        && (packageInfo.applicationInfo.flags & 0x200000) == 0
                        && !Intrinsics.areEqual((Object) packageInfo.packageName, (Object) context.getPackageName())) {
                    arrayList.add(packageInfo.packageName);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    @SuppressLint(value = {"WrongConstant"})
    public final Drawable getAppIcon(Context context, String packageName) {
        Drawable application;
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(packageName, "packageName");
        // Uses the application context's PackageManager, whichever Context is passed.
        Context applicationContext1 = context.getApplicationContext();
        Intrinsics.checkExpressionValueIsNotNull(applicationContext1, "context.applicationContext");
        PackageManager pm = applicationContext1.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            // A null info throws NullPointerException here instead of reaching loadIcon.
            if (info == null) {
                Intrinsics.throwNpe();
            }
            application = info.loadIcon(pm);
            Intrinsics.checkExpressionValueIsNotNull(application, "info!!.loadIcon(pm)");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Context applicationContext2 = context.getApplicationContext();
            Intrinsics.checkExpressionValueIsNotNull(applicationContext2, "context.applicationContext");
            application = applicationContext2.getResources().getDrawable(R.mipmap.ic_launcher);
            Intrinsics.checkExpressionValueIsNotNull(application, "context.applicationConte…ble(R.mipmap.ic_launcher)");
        }
        return application;
    }

    public final String getAppLabel(Context context, String packageName) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(packageName, "packageName");
        try {
            PackageManager packageManager = context.getApplicationContext().getPackageManager();
            // loadLabel yields a CharSequence, which toString turns into the returned String.
            return packageManager.getApplicationInfo(packageName, 0).loadLabel(packageManager).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Falls back to the package name, so for example a removed app shows as its package
            // id.
            return packageName;
        }
    }
}

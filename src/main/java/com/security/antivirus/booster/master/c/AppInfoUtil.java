/*
 * Looks up an installed app's label and icon by package name through PackageManager. When the
 * package is not found, it falls back to the package name itself or to the launcher icon.
 */
package com.security.antivirus.booster.master.c;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.security.antivirus.booster.master.R;

public class AppInfoUtil
{
    public static String getAppLabel(Context ctx, String pkgName)
    {
        String appLabel;
        try
        {
            PackageManager pm = ctx.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(pkgName, 0);
            appLabel = appInfo.loadLabel(pm).toString();
        } catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();

            appLabel = pkgName;
        }
        return appLabel;
    }

    /**
     * The second argument is passed to getApplicationInfo, so it must be a package name. An
     * unknown one logs the stack trace and returns the launcher icon.
     */
    public static Drawable getAppIcon(Context ctx, String apkPath)
    {

        PackageManager pm = ctx.getPackageManager();
        try
        {
            ApplicationInfo appInfo = pm.getApplicationInfo(apkPath, 0);
            return appInfo.loadIcon(pm);
        } catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }

        return ctx.getResources().getDrawable(R.mipmap.ic_launcher);
    }
}

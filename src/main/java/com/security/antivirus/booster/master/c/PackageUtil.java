/*
 * Reads process and package facts: the current process name from /proc, an app's icon and label
 * with fallbacks, and a package's last update time. The icon and label lookups go through the
 * application context, so any context works.
 */
package com.security.antivirus.booster.master.c;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.security.antivirus.booster.master.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class PackageUtil
{
    public static String getProcessName()
    {
        try
        {
            File file = new File("/proc/" + android.os.Process.myPid() + "/" + "cmdline");
            BufferedReader mBufferedReader = new BufferedReader(new FileReader(file));
            // cmdline holds NUL-separated arguments. trim strips the trailing NUL bytes, since it
            // removes every leading and trailing character at or below U+0020.
            String processName = mBufferedReader.readLine().trim();
            mBufferedReader.close();
            return processName;
        } catch (Exception e)
        {
            e.printStackTrace();
            // Any failure, including an unreadable file or a null first line, ends here and
            // returns null.
            return null;
        }
    }

    @SuppressLint("WrongConstant") public static Drawable getAppIcon(Context ctx, String apkPath)
    {
        PackageManager pm = ctx.getApplicationContext().getPackageManager();
        try
        {
            ApplicationInfo appInfo = pm.getApplicationInfo(apkPath, 0);
            return appInfo.loadIcon(pm);
        } catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }

        return ctx.getApplicationContext().getResources().getDrawable(R.mipmap.ic_launcher);
    }

    public static String getAppLabel(Context ctx, String pkgName)
    {
        String appLabel;
        try
        {
            PackageManager pm = ctx.getApplicationContext().getPackageManager();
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
     * 获取应用更新时间
     */
    public static long getAppUpdateTime(PackageManager manager, String packageName)
    {
        if (manager == null || TextUtils.isEmpty(packageName))
        {
            // Returns the current time when the manager is null or the name is empty, and likewise
            // when the package is not found.
            return System.currentTimeMillis();
        }
        try
        {
            PackageInfo packageInfo = manager.getPackageInfo(packageName, 16384);
            // lastUpdateTime is in milliseconds since the epoch, the same unit as
            // currentTimeMillis.
            return packageInfo.lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        return System.currentTimeMillis();
    }
}

/*
 * Answers device and package questions: SDK level flags, this app's version code, whether a
 * package is installed, and the default display's height in pixels.
 */
package com.security.antivirus.booster.master.c;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DeviceUtil
{
    /**
     * Evaluated once when the class loads; the SDK level does not change while the process runs.
     */
    public final static boolean IS_OREO = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    public final static boolean IS_NOUGAT = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;

    /**
     * Returns -1 for a null context or any failure. The ComponentName only serves to get the
     * context's package name.
     */
    public static int getVersionCode(Context mContext)
    {
        if (mContext == null)
        {
            return -1;
        }

        int versionCode = -1;
        ComponentName comp = new ComponentName(mContext, mContext.getClass());
        try
        {
            PackageInfo pinfo = mContext.getPackageManager().getPackageInfo(
                    comp.getPackageName(), 0);
            versionCode = pinfo.versionCode;
            return versionCode;
        }
        catch (Exception e)
        {
        }
        return -1;
    }

    public static int getSdkInt()
    {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Returns false for a null or empty name and for a name that is not found.
     */
    public static boolean isPackageInstalled(Context context, String packageName)
    {
        if (TextUtils.isEmpty(packageName))
        {
            return false;
        }
        try
        {
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e)
        {
            return false;
        }
    }

    public static boolean isAtLeastNougat()
    {
        // 24 is the API level of Nougat, so this agrees with IS_NOUGAT.
        return getSdkInt() >= 24;
    }

    public static int getScreenHeight(Context context)
    {
        // Reads heightPixels from the default display's metrics, which follow the current
        // orientation.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }
}

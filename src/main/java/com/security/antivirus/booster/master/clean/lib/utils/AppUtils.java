/*
 * Package-manager helpers used to build and label BoostItem entries. It reads app labels, with a
 * process-wide cache, and icons, checks whether a package has a launcher entry, and lists running
 * services. The service list becomes one BoostItem per service, holding the service's pid and
 * package name.
 */
package com.security.antivirus.booster.master.clean.lib.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.security.antivirus.booster.master.R;
import com.security.antivirus.booster.master.c.ResourceUtil;
import com.security.antivirus.booster.master.clean.source.boost.BoostItem;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class AppUtils {

  /**
   * Labels are cached by package name for the life of the process and never evicted, so a renamed
   * app keeps its old label until restart.
   */
  static final Hashtable<String, String> labelCache = new Hashtable<String, String>();

  public static String getAppLabel(final PackageManager pm, final PackageInfo pkgInfo) {
    if (labelCache.containsKey(pkgInfo.packageName)) {
      return labelCache.get(pkgInfo.packageName);
    } else {
      final String label = pkgInfo.applicationInfo.loadLabel(pm).toString();
      labelCache.put(pkgInfo.packageName, label);
      return label;
    }
  }

  public static String getItemLabel(Context context, BoostItem model) {
    try {
      PackageManager pm = context.getPackageManager();
      // If the package is not installed, the NameNotFoundException is dropped and an empty label
      // is returned.
      PackageInfo pkgInfo = pm.getPackageInfo(model.getPackageName(), 0);
      return getAppLabel(pm, pkgInfo);
    } catch (PackageManager.NameNotFoundException e) {
    }
    return "";
  }

  public static boolean isLaunchable(PackageManager pm, String packageName) {
    if (!TextUtils.isEmpty(packageName)) {
      // Launchable means the package manager returns a launcher Intent for the package; an empty
      // name counts as not launchable.
      return pm.getLaunchIntentForPackage(packageName) != null;
    }
    return false;
  }

  public static List<BoostItem> getRunningServiceItems(ActivityManager activityManager) {
    // Integer.MAX_VALUE asks for every running service rather than a capped number.
    List<ActivityManager.RunningServiceInfo> serviceInfos = activityManager.getRunningServices(Integer.MAX_VALUE);
    List<BoostItem> items = new ArrayList<>();
    for (ActivityManager.RunningServiceInfo info : serviceInfos) {
      BoostItem item = new BoostItem();
      // The pid is stored in the level field; JunkScanner.measureMemory later reads it back as the
      // process id to measure.
      item.setLevel(info.pid);
      item.setPackageName(info.service.getPackageName());
      items.add(item);
    }
    return items;
  }

  public static Drawable getAppIcon(PackageManager packageManager, String packageName) {
    try {
      if (packageManager != null && !TextUtils.isEmpty(packageName)) {
        return packageManager.getApplicationIcon(packageName);
      }
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    // The default Android icon is returned when the manager is null, the name is empty or the
    // package is not found.
    return ResourceUtil.getDrawable(R.mipmap.ic_android);
  }
}

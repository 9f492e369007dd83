/*
 * A process-wide singleton reads the locked packages from a JSON string array in preferences when
 * it is built, and writes the whole set back after each lockApp or unlockApp. The list of
 * launchable apps is built lazily by getAppList or eagerly by loadAppList, cached in appList, and
 * stamped with the current locked flags whenever it is handed out. Every public method
 * synchronizes on the instance, so a background reload never interleaves with reads.
 */
package com.module.applockmodule.mvp.manager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.briveto.base.util.PreferenceHelper;
import com.module.applockmodule.mvp.bean.CommLockInfo;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Keeps the set of locked packages (in the app's preference store) and the list of launchable
 * apps the lock screens show.
 */
public class AppLockManager {
    private static final String KEY_LOCKED_APPS = "app_lock_locked_apps";
    private static AppLockManager instance;

    private final Context appContext;
    /**
     * Insertion-ordered, so the saved array keeps the order in which apps were locked; adding a
     * package that is already locked, or removing one that is absent, leaves the set unchanged but
     * still saves.
     */
    private final Set<String> lockedApps = new LinkedHashSet<>();
    private List<CommLockInfo> appList;

    private AppLockManager(Context appContext) {
        this.appContext = appContext;
        PreferenceHelper prefs = PreferenceHelper.getInstance(appContext);
        String json = prefs.getString(KEY_LOCKED_APPS, "");
        if (!json.isEmpty()) {
            lockedApps.addAll(Arrays.asList(prefs.getJsonHelper().fromJson(json, String[].class)));
        }
    }

    public static synchronized AppLockManager getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // Compared by identity, so a different application context gets a fresh manager that
        // rereads preferences and starts with no cached app list.
        if (instance == null || instance.appContext != appContext) {
            instance = new AppLockManager(appContext);
        }
        return instance;
    }

    public synchronized boolean isLocked(String packageName) {
        return lockedApps.contains(packageName);
    }

    public synchronized void lockApp(String packageName) {
        lockedApps.add(packageName);
        save();
    }

    public synchronized void unlockApp(String packageName) {
        lockedApps.remove(packageName);
        save();
    }

    /**
     * The last loaded list, loading it first if there is none yet.
     */
    public synchronized List<CommLockInfo> getAppList() {
        if (appList == null) {
            loadAppList();
        }
        // The flags are refreshed here because lockApp and unlockApp never touch the cached
        // entries; the returned copy holds the same objects, so lists handed out earlier see the
        // new flags as well.
        for (CommLockInfo info : appList) {
            info.setLocked(lockedApps.contains(info.getPackageName()));
        }
        return new ArrayList<>(appList);
    }

    /**
     * Reads the launchable apps other than this one, sorted by name.
     */
    public synchronized void loadAppList() {
        PackageManager pm = appContext.getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<CommLockInfo> list = new ArrayList<>();
        Set<String> seen = new LinkedHashSet<>();
        for (ResolveInfo resolveInfo : pm.queryIntentActivities(launcher, 0)) {
            String packageName = resolveInfo.activityInfo.packageName;
            // Skips this app itself and any package already added, because one package can have
            // several launcher activities.
            if (packageName.equals(appContext.getPackageName()) || !seen.add(packageName)) {
                continue;
            }
            String name = resolveInfo.activityInfo.applicationInfo.loadLabel(pm).toString();
            list.add(new CommLockInfo(packageName, name, resolveInfo.activityInfo.applicationInfo,
                    lockedApps.contains(packageName)));
        }
        // Collator uses the default locale, so names sort by that locale's rules rather than by
        // raw character codes.
        final Collator collator = Collator.getInstance();
        Collections.sort(list, (a, b) -> collator.compare(a.getAppName(), b.getAppName()));
        appList = list;
    }

    private void save() {
        PreferenceHelper prefs = PreferenceHelper.getInstance(appContext);
        prefs.putString(KEY_LOCKED_APPS, prefs.getJsonHelper().toJson(lockedApps.toArray(new String[0])));
    }
}

/*
 * Package name, label and ApplicationInfo are fixed at construction; only the locked flag can
 * change, and AppLockManager rewrites it from its locked set every time it hands the list out.
 */
package com.module.applockmodule.mvp.bean;

import android.content.pm.ApplicationInfo;

/**
 * One launchable app in the lock lists, with whether it is locked.
 */
public class CommLockInfo {
    private final String packageName;
    private final String appName;
    private final ApplicationInfo appInfo;
    /**
     * The only mutable field; setLocked changes just this object, never the saved locked set.
     */
    private boolean locked;

    public CommLockInfo(String packageName, String appName, ApplicationInfo appInfo, boolean locked) {
        this.packageName = packageName;
        this.appName = appName;
        this.appInfo = appInfo;
        this.locked = locked;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public ApplicationInfo getAppInfo() {
        return appInfo;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}

// Stand-in for the Trustlook cloud-scan SDK: com.trustlook.sdk.data.PkgInfo.
// One installed package a quick scan is about to scan (handed to ScanListener.onScanReady).
package com.trustlook.sdk.data;

public class PkgInfo {
    private final String packageName;
    private final String apkPath;
    private final boolean systemApp;

    public PkgInfo(String packageName, String apkPath, boolean systemApp) {
        this.packageName = packageName;
        this.apkPath = apkPath;
        this.systemApp = systemApp;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getApkPath() {
        return apkPath;
    }

    public boolean isSystemApp() {
        return systemApp;
    }
}

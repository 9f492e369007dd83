// Stand-in for the Trustlook cloud-scan SDK: com.trustlook.sdk.data.PkgInfo.
// One installed package a quick scan is about to scan (handed to ScanListener.onScanReady).
package com.trustlook.sdk.data;

public class PkgInfo {
    private final String packageName;
    private final String apkPath;

    public PkgInfo(String packageName, String apkPath) {
        this.packageName = packageName;
        this.apkPath = apkPath;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getApkPath() {
        return apkPath;
    }
}

// Stand-in for the Trustlook cloud-scan SDK: com.trustlook.sdk.cloudscan.ScanListener.
// Callbacks of CloudScanClient.startQuickScan, delivered on the main thread.
package com.trustlook.sdk.cloudscan;

import com.trustlook.sdk.data.AppInfo;
import com.trustlook.sdk.data.PkgInfo;

import java.util.List;

public interface ScanListener {
    void onScanStarted();

    /** duration: milliseconds spent listing the packages. */
    void onScanReady(int duration, List<PkgInfo> pkgInfos);

    void onScanProgress(int current, int total, AppInfo appInfo);

    void onScanError(int errorCode);

    void onScanCanceled();

    void onScanFinished(List<AppInfo> results);
}

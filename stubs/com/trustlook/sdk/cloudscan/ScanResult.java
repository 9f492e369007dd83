// Stand-in for the Trustlook cloud-scan SDK: com.trustlook.sdk.cloudscan.ScanResult.
// The answer of CloudScanClient.scan: the scanned apps, or an error code.
package com.trustlook.sdk.cloudscan;

import com.trustlook.sdk.data.AppInfo;

import java.util.List;

public class ScanResult {
    private final List<AppInfo> list;
    private final int error;

    ScanResult(List<AppInfo> list, int error) {
        this.list = list;
        this.error = error;
    }

    public boolean isSuccess() {
        return list != null;
    }

    public List<AppInfo> getList() {
        return list;
    }

    public int getError() {
        return error;
    }
}

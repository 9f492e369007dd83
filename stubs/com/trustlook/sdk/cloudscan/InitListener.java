// Stand-in for the Trustlook cloud-scan SDK: com.trustlook.sdk.cloudscan.InitListener.
package com.trustlook.sdk.cloudscan;

public interface InitListener {
    void onInitSuccess();

    void onInitError(int errorCode);
}

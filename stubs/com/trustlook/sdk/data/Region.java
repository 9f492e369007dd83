// Stand-in for the Trustlook cloud-scan SDK: com.trustlook.sdk.data.Region.
// The region of the scan service a client is built for; the stand-in has no service, so it is only kept.
package com.trustlook.sdk.data;

public enum Region {
    INTL
}

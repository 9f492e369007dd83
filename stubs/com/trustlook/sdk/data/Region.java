// Stand-in for the Trustlook cloud-scan SDK: com.trustlook.sdk.data.Region.
// The region of the scan service a client is built for; the stand-in has no service, so it goes unused.
package com.trustlook.sdk.data;

public enum Region {
    INTL
}

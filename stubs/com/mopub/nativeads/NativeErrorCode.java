// Stand-in for the MoPub SDK 5.x: com.mopub.nativeads.NativeErrorCode.
package com.mopub.nativeads;

/**
 * Only NETWORK_NO_FILL; the SDK's enum has many more codes.
 */
public enum NativeErrorCode {
    NETWORK_NO_FILL
}

// Stand-in for the MoPub SDK 5.x: com.mopub.mobileads.MoPubErrorCode.
package com.mopub.mobileads;

/**
 * Only NO_FILL; the SDK's enum has many more codes.
 */
public enum MoPubErrorCode {
    NO_FILL
}

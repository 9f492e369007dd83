// Stand-in for Google's Consent SDK (com.google.ads.consent): ConsentStatus.
package com.google.ads.consent;

/**
 * Has no NON_PERSONALIZED value, which the Consent SDK's enum also has.
 */
public enum ConsentStatus {
    PERSONALIZED,
    UNKNOWN
}

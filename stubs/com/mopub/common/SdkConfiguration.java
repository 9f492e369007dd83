// Stand-in for the MoPub SDK 5.x: com.mopub.common.SdkConfiguration.
package com.mopub.common;

public class SdkConfiguration {
    private final String adUnitId;

    private SdkConfiguration(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Only the ad unit id is kept, as the SDK's builder's other settings are missing here.
     */
    public static class Builder {
        private final String adUnitId;

        public Builder(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public SdkConfiguration build() {
            return new SdkConfiguration(adUnitId);
        }
    }
}

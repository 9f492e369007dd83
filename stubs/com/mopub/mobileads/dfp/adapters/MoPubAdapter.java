// Stand-in for Google's MoPub mediation adapter for AdMob: com.mopub.mobileads.dfp.adapters.MoPubAdapter.
// Only the network-extras bundle builder is used.
package com.mopub.mobileads.dfp.adapters;

import android.os.Bundle;

public class MoPubAdapter {
    public static final class BundleBuilder {
        private int privacyIconSize;

        public BundleBuilder setPrivacyIconSize(int size) {
            privacyIconSize = size;
            return this;
        }

        public Bundle build() {
            Bundle bundle = new Bundle();
            bundle.putInt("privacy_icon_size_dp", privacyIconSize);
            return bundle;
        }
    }
}

/*
 * Exposes one flag, fixed at false, read through the shared INSTANCE's getEnabled.
 */
package com.briveto.basemodule.flags;

/**
 * 特征标志
 */
public final class FeatureFlag {
    private static final boolean enabled = false;

    public static final FeatureFlag INSTANCE = new FeatureFlag();

    private FeatureFlag() {
    }

    public final boolean getEnabled() {
        return enabled;
    }
}

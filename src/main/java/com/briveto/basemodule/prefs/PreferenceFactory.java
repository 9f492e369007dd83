/*
 * Shared entry point that checks its arguments and builds a PreferenceDelegate.
 */
package com.briveto.basemodule.prefs;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class PreferenceFactory {
    public static final PreferenceFactory INSTANCE = new PreferenceFactory();

    public final <T> PreferenceDelegate<T> create(Context context, String name, T defaultValue) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(name, "name");
        // A null default is rejected here; an unsupported default type is not, and fails only on
        // first read or write.
        Intrinsics.checkParameterIsNotNull(defaultValue, "default");
        return new PreferenceDelegate<>(context, name, defaultValue);
    }

    private PreferenceFactory() {
    }
}

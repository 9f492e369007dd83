/*
 * Property delegate that stores one value in the app's "default" SharedPreferences under the key
 * given as name. getValue and setValue pick the matching SharedPreferences getter or putter from
 * the runtime type of the default or new value, supporting Long, String, Integer, Boolean and
 * Float. The preferences object is fetched lazily on first access through getPrefs.
 */
package com.briveto.basemodule.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.LazyKt;
import kotlin.reflect.KProperty;

public final class PreferenceDelegate<T> {
    private final kotlin.Lazy prefsLazy;
    static final KProperty[] PROPERTIES = new KProperty[]{(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PreferenceDelegate.class), "prefs", "getPrefs()Landroid/content/SharedPreferences;"))};
    private final Context context;

    public final Context getContext() {
        return this.context;
    }

    private final String name;
    private final T defaultValue;

    /**
     * property must be non-null, but neither argument affects which entry is read.
     */
    public T getValue(Object thisRef, KProperty<?> property) {
        Intrinsics.checkParameterIsNotNull(property, "property");
        return this.readValue(this.name, this.defaultValue);
    }

    public void setValue(Object thisRef, KProperty<?> property, T value) {
        Intrinsics.checkParameterIsNotNull(property, "property");
        this.writeValue(this.name, value);
    }

    /**
     * The type is decided by the fallback, not by what is stored: a fallback of 0L calls getLong,
     * and if the key holds an Integer the SharedPreferences getter throws ClassCastException. A
     * null or unsupported fallback, such as a Double, throws IllegalArgumentException.
     */
    private final <T> T readValue(String key, T fallback) {
        SharedPreferences prefs = this.getPrefs();

        Object result;
        if (fallback instanceof Long) {
            result = prefs.getLong(key, ((Number) fallback).longValue());
        } else if (fallback instanceof String) {
            result = prefs.getString(key, (String) fallback);
        } else if (fallback instanceof Integer) {
            result = prefs.getInt(key, ((Number) fallback).intValue());
        } else if (fallback instanceof Boolean) {
            result = prefs.getBoolean(key, (Boolean) fallback);
        } else {
            if (!(fallback instanceof Float)) {
                throw new IllegalArgumentException("This type can't be saved into Preferences");
            }

            result = prefs.getFloat(key, ((Number) fallback).floatValue());
        }

        Intrinsics.checkExpressionValueIsNotNull(result, "when (default) {\n       \u2026o Preferences\")\n        }");
        return (T) result;
    }

    /**
     * The type is decided by the runtime class of value; a null or unsupported value throws
     * IllegalArgumentException before anything is put. apply updates the in-memory copy at once
     * and writes to disk in the background.
     */
    private final <U> void writeValue(String key, U value) {
        SharedPreferences.Editor editor = this.getPrefs().edit();
        SharedPreferences.Editor result;
        if (value instanceof Long) {
            result = editor.putLong(key, ((Number) value).longValue());
        } else if (value instanceof String) {
            result = editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            result = editor.putInt(key, ((Number) value).intValue());
        } else if (value instanceof Boolean) {
            result = editor.putBoolean(key, (Boolean) value);
        } else {
            if (!(value instanceof Float)) {
                throw new IllegalArgumentException("This type can't be saved into Preferences");
            }

            result = editor.putFloat(key, ((Number) value).floatValue());
        }

        result.apply();
    }

    /**
     * The first call runs the lambda below and caches the result; later calls return the same
     * instance.
     */
    public final SharedPreferences getPrefs() {
        kotlin.Lazy lazy = this.prefsLazy;
        KProperty property = PROPERTIES[0];
        return (SharedPreferences) lazy.getValue();
    }

    public PreferenceDelegate(Context context, String name, T defaultValue) {
        // defaultValue is not checked here, so a null default fails only when the value is first
        // read.
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(name, "name");
        this.context = context;
        this.name = name;
        this.defaultValue = defaultValue;
        // 延迟获取名为 "default" 的 SharedPreferences
        this.prefsLazy = LazyKt.lazy((kotlin.jvm.functions.Function0) (new kotlin.jvm.functions.Function0() {
            public Object invoke() {
                return this.Invoke();
            }

            public final SharedPreferences Invoke() {
                // Every delegate uses the same file, so two delegates built with the same name
                // share one stored value.
                return PreferenceDelegate.this.getContext().getSharedPreferences("default", Context.MODE_PRIVATE);
            }
        }));
    }
}

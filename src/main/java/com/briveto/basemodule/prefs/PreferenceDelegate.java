package com.briveto.basemodule.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.c.b.h;
import kotlin.c.b.o;
import kotlin.c.b.p;
import kotlin.c_2;
import kotlin.e.g;

/**
 * Stores one value under key name in the private "default" SharedPreferences file. Only Long,
 * String, Integer, Boolean and Float are supported.
 */
public final class PreferenceDelegate<T> {
    private final kotlin.b_2 prefsLazy;
    static final g[] PROPERTIES = new g[]{(g) p.a(new o(p.a(PreferenceDelegate.class), "prefs", "getPrefs()Landroid/content/SharedPreferences;"))};
    private final Context context;

    public final Context getContext() {
        return this.context;
    }

    private final String name;
    private final T defaultValue;

    /**
     * A missing key yields defaultValue. thisRef and property play no part in the lookup.
     */
    public T getValue(Object thisRef, g<?> property) {
        h.b(property, "property");
        return this.readValue(this.name, this.defaultValue);
    }

    public void setValue(Object thisRef, g<?> property, T value) {
        h.b(property, "property");
        this.writeValue(this.name, value);
    }

    private final <T> T readValue(String key, T fallback) {
        SharedPreferences prefs = this.getPrefs();

        Object result;
        // The stored type is picked from the default's runtime type. An unsupported or null
        // default reaches the IllegalArgumentException below.
        if (fallback instanceof Long) {
            // If the key already holds a different type, SharedPreferences throws
            // ClassCastException.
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

        h.a(result, "when (default) {\n       \u2026o Preferences\")\n        }");
        return (T) result;
    }

    private final <U> void writeValue(String key, U value) {
        SharedPreferences.Editor editor = this.getPrefs().edit();
        SharedPreferences.Editor result;
        // The type is picked from the value being written, so writing null throws
        // IllegalArgumentException.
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

        // apply writes to disk asynchronously, but later reads through getPrefs see the new value
        // at once.
        result.apply();
    }

    public final SharedPreferences getPrefs() {
        kotlin.b_2 lazy = this.prefsLazy;
        g property = PROPERTIES[0];
        return (SharedPreferences) lazy.a();
    }

    public PreferenceDelegate(Context context, String name, T defaultValue) {
        h.b(context, "context");
        h.b(name, "name");
        this.context = context;
        this.name = name;
        this.defaultValue = defaultValue;
        // 延迟获取名为 "default" 的 SharedPreferences
        this.prefsLazy = c_2.a((kotlin.c.a.a_2) (new kotlin.c.a.a_2() {
            public Object a() {
                return this.Invoke();
            }

            public final SharedPreferences Invoke() {
                // The file name is fixed, so delegates with the same name overwrite each other.
                return PreferenceDelegate.this.getContext().getSharedPreferences("default", Context.MODE_PRIVATE);
            }
        }));
    }
}

/*
 * All reads and writes go to one SharedPreferences file opened in private mode, through a
 * process-wide singleton. getInstance keys that singleton to the application context, so any
 * Activity or Service context of the same application yields the same helper. Each put opens its
 * own editor and calls apply, so a later get sees the value at once while the disk write finishes
 * in the background.
 */
package com.briveto.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * The app's one key-value store (a private SharedPreferences file), shared by every caller.
 */
public class PreferenceHelper {
    private static final String FILE_NAME = "app_prefs";
    private static PreferenceHelper instance;

    private final Context appContext;
    private final SharedPreferences prefs;
    /**
     * One Gson per helper, reached through getJsonHelper, so callers don't build their own.
     */
    private final JsonHelper jsonHelper = new JsonHelper();

    private PreferenceHelper(Context appContext) {
        this.appContext = appContext;
        prefs = appContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * One helper per application (a new Application, as in each test, gets its own).
     */
    public static synchronized PreferenceHelper getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.appContext != appContext) {
            instance = new PreferenceHelper(appContext);
        }
        return instance;
    }

    public JsonHelper getJsonHelper() {
        return jsonHelper;
    }

    public void put(String key, long value) {
        // apply runs asynchronously and reports no failure to the caller; a get straight after
        // still returns the new value.
        prefs.edit().putLong(key, value).apply();
    }

    /**
     * SharedPreferences throws ClassCastException when the key holds another type, for example an
     * int stored with putInt. The same holds for each typed getter below.
     */
    public long get(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    /**
     * Turns objects into the JSON text stored under a key, and back.
     */
    public static class JsonHelper {
        private final Gson gson = new Gson();

        /**
         * Gson leaves null fields out of the output by default.
         */
        public String toJson(Object object) {
            return gson.toJson(object);
        }

        /**
         * A null json gives null, and malformed text throws JsonSyntaxException.
         */
        public <T> T fromJson(String json, Class<T> type) {
            return gson.fromJson(json, type);
        }
    }
}

/*
 * Stores app state such as first-start flags, timestamps and a cleaned-size counter in the default
 * SharedPreferences, through one lazily created instance. Static helpers fetch that instance with
 * any context and call the typed get and put methods. The real-time scan flag is delegated to
 * ConfigManager instead. Writes go through apply, so they update memory at once and reach disk
 * asynchronously.
 */
package com.security.antivirus.booster.master.c;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.briveto.comm.config2.ConfigManager;

public class AppPrefs
{

    /**
     * Built on the first getInstance call; later calls ignore the context passed in.
     */
    private static AppPrefs instance;
    private static com.google.gson.Gson gson = null;
    private SharedPreferences prefs;
    private Context context;

    private static final String IS_FIRST_START = "IS_FIRST_START";
    private static final String CLOUD_SCAN_TIME = "CLOUD_SCAN_TIME";
    private static final String GET_CONFIG_TIME = "GET_CONFIG_TIME";
    private static final String START_CLEAN_TIME = "START_CLEAN_TIME";
    private static final String START_SCAN_CLEAN_TIME = "START_SCAN_CLEAN_TIME";
    private static final String IS_CLICK_RATE = "IS_CLICK_RATE";
    private static final String FIRST_START_TIME = "FIRST_START_TIME";
    private static final String FIRST_CLEAN_TIME = "FIRST_CLEAN_TIME";
    private static final String CLEAN_SIZE_COUNT = "CLEAN_SIZE_COUNT";
    private static final String FIRST_SCAN_VIRUS = "FIRST_SCAN_VIRUS";
    private static final String REAL_TIME_SCAN_START = "REAL_TIME_SCAN_START";

    private AppPrefs(Context context)
    {
        // The application context is kept rather than the caller's, so an Activity passed to
        // getInstance is not retained by the singleton.
        this.context = context.getApplicationContext();

        gson = new com.google.gson.Gson();

        this.prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
    }

    public static AppPrefs getInstance(Context context)
    {
        // Double-checked: the outer test skips locking once the instance exists, and the inner
        // test stops two threads that both saw null from building two instances.
        if (instance == null)
        {
            synchronized (AppPrefs.class)
            {
                if (instance == null)
                {
                    instance = new AppPrefs(context);
                }
            }
        }

        return instance;
    }


    /**
     * The real-time scan setting lives under ConfigManager's key, which the virus scan reads and writes too.
     */
    public static void setRealTimeScanStart(Context context, boolean value)
    {
        ConfigManager.getInstance().setScanRealTime(value);
    }

    public static void setFirstCleanTime(Context context, long value)
    {
        getInstance(context).putLong(FIRST_CLEAN_TIME, value);
    }


    /**
     * Returns 0 when nothing has been stored yet.
     */
    public static long getCleanSizeCount(Context context)
    {
        return getInstance(context).getLong(CLEAN_SIZE_COUNT, 0);
    }

    public static void setCleanSizeCount(Context context, long value)
    {
        getInstance(context).putLong(CLEAN_SIZE_COUNT, value);
    }


    public static boolean isRealTimeScanStart(Context context, boolean defaultValue)
    {
        return ConfigManager.getInstance().isScanRealTime();
    }


    public static void setFirstScanVirus(Context context, boolean value)
    {
        getInstance(context).putBoolean(FIRST_SCAN_VIRUS, value);
    }


    /**
     * Returns the caller's defaultValue until setFirstScanVirus has stored a value.
     */
    public static boolean isFirstScanVirus(Context context, boolean defaultValue)
    {
        return getInstance(context).getBoolean(FIRST_SCAN_VIRUS, defaultValue);
    }


    /**
     * Defaults to true, so a fresh install counts as a first start until setFirstStart(context,
     * false) is called.
     */
    public static boolean isFirstStart(Context context)
    {
        return getInstance(context).getBoolean(IS_FIRST_START, true);
    }

    public static void setFirstStart(Context context, boolean value)
    {
        getInstance(context).putBoolean(IS_FIRST_START, value);
    }


    public static long getCloudScanTime(Context context)
    {
        return getInstance(context).getLong(CLOUD_SCAN_TIME, 0);
    }


    /**
     * Returns 0 until setConfigTime stores a value.
     */
    public static long getConfigTime(Context context)
    {
        return getInstance(context).getLong(GET_CONFIG_TIME, 0);
    }

    public static void setConfigTime(Context context, long configTime)
    {
        getInstance(context).putLong(GET_CONFIG_TIME, configTime);
    }


    public static void setStartCleanTime(Context context, long startCleanTime)
    {
        getInstance(context).putLong(START_CLEAN_TIME, startCleanTime);
    }


    /**
     * Returns 0 until setStartCleanTime stores a value.
     */
    public static long getStartCleanTime(Context context)
    {
        return getInstance(context).getLong(START_CLEAN_TIME, 0);
    }


    public static void setStartScanCleanTime(Context context, long startScanCleanTime)
    {
        getInstance(context).putLong(START_SCAN_CLEAN_TIME, startScanCleanTime);
    }


    public static long getStartScanCleanTime(Context context)
    {
        return getInstance(context).getLong(START_SCAN_CLEAN_TIME, 0);
    }


    public static void setClickRate(Context context, boolean isClickRate)
    {
        getInstance(context).putBoolean(IS_CLICK_RATE, isClickRate);
    }


    /**
     * Returns false until setClickRate has stored a value.
     */
    public static boolean isClickRate(Context context)
    {
        return getInstance(context).getBoolean(IS_CLICK_RATE, false);
    }


    public static void setFirstStartTime(Context context, long startTime)
    {
        getInstance(context).putLong(FIRST_START_TIME, startTime);
    }

    /**
     * Instance-level accessors that the static helpers share. They accept any key, so other code
     * can keep its own booleans and longs in the same preferences file.
     */
    public boolean getBoolean(String key, boolean defaultValue)
    {
        return prefs.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value)
    {
        // apply returns before the write reaches disk, but the new value can be read from prefs
        // immediately.
        prefs.edit().putBoolean(key, value).apply();
    }

    public long getLong(String key, long defaultValue)
    {
        return prefs.getLong(key, defaultValue);
    }

    public void putLong(String key, long value)
    {
        prefs.edit().putLong(key, value).apply();
    }
}

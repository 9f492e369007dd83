/*
 * Singleton exposing two byte counts: getTotalMemory scans /proc/meminfo line by line, and
 * getAvailableMemory asks ActivityManager. Neither caches, so each call reads the current state.
 */
package com.briveto.basemodule.helper;

import android.app.ActivityManager;
import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Device RAM in bytes: the total from /proc/meminfo, the available amount from ActivityManager.
 */
public final class MemoryInfo {
    public static final MemoryInfo INSTANCE = new MemoryInfo();

    private MemoryInfo() {
    }

    /**
     * 0 when /proc/meminfo can't be read.
     */
    public final long getTotalMemory() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // e.g. "MemTotal:        3902840 kB"
                if (line.startsWith("MemTotal:")) {
                    // Stripping every non-digit leaves the kB figure, which is scaled to bytes;
                    // for example, 3902840 kB gives 3996508160.
                    return Long.parseLong(line.replaceAll("\\D+", "")) * 1024;
                }
            }
        } catch (IOException | NumberFormatException e) {
            // Only the stack trace is printed; callers just see the 0 below.
            e.printStackTrace();
        }
        // Also the result when no MemTotal line is found.
        return 0;
    }

    public final long getAvailableMemory(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // Fills info in place; availMem is already in bytes.
        activityManager.getMemoryInfo(info);
        return info.availMem;
    }
}

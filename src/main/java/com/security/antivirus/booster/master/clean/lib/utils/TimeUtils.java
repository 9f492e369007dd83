package com.security.antivirus.booster.master.clean.lib.utils;

import java.util.Calendar;

/**
 * Elapsed time since a stored timestamp (ms). Every check below is the one rule "at least days whole
 * days have passed"; a timestamp of 0 (never stored) has always passed, one in the future never has.
 */
public class TimeUtils {
    private static final long HOUR = 60 * 60 * 1000L;
    private static final long DAY = 24 * HOUR;

    public static int daysSince(long time) {
        return (int) ((System.currentTimeMillis() - time) / DAY);
    }

    public static int elapsedHours(long time) {
        return (int) ((System.currentTimeMillis() - time) / HOUR);
    }

    public static boolean isDaysPassed(long time, int days) {
        return System.currentTimeMillis() - time >= days * DAY;
    }

    public static boolean hasDaysPassed(long time, int days) {
        return isDaysPassed(time, days);
    }

    public static boolean isOlderThanDays(long time, int days) {
        return isDaysPassed(time, days);
    }

    public static boolean isOlderThan(long time, int days) {
        return isDaysPassed(time, days);
    }

    public static boolean isScanExpired(long time, int days) {
        return isDaysPassed(time, days);
    }

    public static boolean isExpired(long time, int days) {
        return isDaysPassed(time, days);
    }

    public static boolean isDue(long time, int days) {
        return isDaysPassed(time, days);
    }

    public static boolean isAutoCleanDue(long time, int days) {
        return isDaysPassed(time, days);
    }

    public static boolean isCleanExpired(long time, int days) {
        return isDaysPassed(time, days);
    }

    public static boolean hasElapsed(long time, int days) {
        return isDaysPassed(time, days);
    }

    /**
     * True when the clean is due again, like isCleanExpired (CleanActivity scans only then).
     */
    public static boolean isRecent(long time, int days) {
        return isDaysPassed(time, days);
    }

    /**
     * True in the quiet night hours, 22:00 through 07:59 local time (as BaseNotification2.isNightTime).
     */
    public static boolean isValid() {
        int hourOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return hourOfDay >= 22 || hourOfDay <= 7;
    }
}

/*
 * Measures time since a millisecond timestamp in whole hours or days, for the throttles of the
 * prompt code. isValid only forwards to BaseNotification2.isNightTime.
 */
package com.security.antivirus.booster.master.clean.lib.utils;

import com.security.antivirus.booster.master.b.BaseNotification2;

/**
 * Elapsed time since a stored timestamp (ms). isDaysPassed is the rule "at least days whole days have
 * passed"; a timestamp of 0 (never stored) has always passed, one in the future never has.
 */
public class TimeUtils {
    private static final long HOUR = 60 * 60 * 1000L;
    private static final long DAY = 24 * HOUR;

    public static int daysSince(long time) {
        // Integer division truncates. A time 47 hours ago gives 1, and a time in the future gives
        // a negative count.
        return (int) ((System.currentTimeMillis() - time) / DAY);
    }

    public static int elapsedHours(long time) {
        return (int) ((System.currentTimeMillis() - time) / HOUR);
    }

    public static boolean isDaysPassed(long time, int days) {
        // DAY is a long, so days * DAY cannot overflow int. Example: days 3 and time 0 gives now -
        // 0 >= 259,200,000, which is true.
        return System.currentTimeMillis() - time >= days * DAY;
    }

    /**
     * True in the quiet night hours (BaseNotification2.isNightTime).
     */
    public static boolean isValid() {
        return BaseNotification2.isNightTime();
    }
}

/*
 * Process-wide click throttle: a click is allowed only if more than 400 ms have passed since the
 * last allowed one, across all callers.
 */
package com.briveto.comm.utils;

public class ClickThrottle {

    private static long lastClickTime;

    public static synchronized boolean isClickAllowed() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime > 400) {
            lastClickTime = currentTime;
            return true;
        }
        return false;
    }

}

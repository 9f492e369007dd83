/*
 * Maps verbose, debug and info onto Logger.log, Logger.d and Logger.i, passing the tag and message
 * through unchanged.
 */
package com.module.notifymodule.util;

import com.briveto.base.Logger;

/**
 * The notification cleaner's log calls, written through the app's Logger.
 */
public class NotifyLog {

    public static void verbose(String tag, String msg) {
        Logger.log(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Logger.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Logger.i(tag, msg);
    }
}

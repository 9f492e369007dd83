/*
 * Sends debug and info messages to android.util.Log and returns its result, the number of bytes
 * written.
 */
package com.briveto.photomodule.photoview.log;

import android.util.Log;

public class DefaultLogger implements Logger {

    @Override
    public int debug(String tag, String msg) {
        return Log.d(tag, msg);
    }

    @Override
    public int info(String tag, String msg) {
        return Log.i(tag, msg);
    }
}

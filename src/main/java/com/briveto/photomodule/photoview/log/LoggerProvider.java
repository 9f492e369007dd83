/*
 * Holds the one Logger the photo view code uses, a DefaultLogger here.
 */
package com.briveto.photomodule.photoview.log;

public final class LoggerProvider {

    private static Logger sLogger = new DefaultLogger();

    public static Logger get() {
        return sLogger;
    }

}

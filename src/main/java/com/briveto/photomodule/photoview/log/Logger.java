/*
 * Logging contract with two levels, each taking a tag and a message.
 */
package com.briveto.photomodule.photoview.log;

public interface Logger {

    int debug(String tag, String msg);

    int info(String tag, String msg);

}

/*
 * Holds two event name strings as non-final static fields.
 */
package com.briveto.comm;

public class EventConstants {

    public static String eventRefreshAd = "EVENT_REFRESH_AD";
    public static String eventOperationCompleted = "EVENT_TAG_OPERATION_COMPLETED";
}

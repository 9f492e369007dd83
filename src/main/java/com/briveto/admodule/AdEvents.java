/*
 * Forwards an event name to the EventSink stored in AdSdk, and drops it when none is set.
 */
package com.briveto.admodule;

public class AdEvents {

    public static void track(String event) {
        EventSink eventSink = AdSdk.eventSink;
        if (eventSink != null) eventSink.onEvent(event);
    }
}

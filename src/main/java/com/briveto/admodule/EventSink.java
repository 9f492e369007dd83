package com.briveto.admodule;

/**
 * Receives each ad event. It is stored in AdSdk.eventSink and called by AdEvents.track.
 */
public interface EventSink {
    void onEvent(String event);
}

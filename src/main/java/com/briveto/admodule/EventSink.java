package com.briveto.admodule;

/**
 * Has no methods. It is stored in AdSdk.eventSink and read by AdEvents.track.
 */
public interface EventSink {
}

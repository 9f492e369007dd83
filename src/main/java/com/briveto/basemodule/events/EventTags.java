/*
 * Holds string tags naming the operation-completed, ad-refresh and unlock-main-finish events.
 */
package com.briveto.basemodule.events;

public class EventTags {
    public static String operationCompletedEvent = "EVENT_TAG_OPERATION_COMPLETED";
    public static String refreshAdEvent = "EVENT_REFRESH_AD";
    public static String finishUnlockMainEvent = "EVENT_FINISH_UNLOCK_MAIN";
}

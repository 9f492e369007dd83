/*
 * Groups notification messages under an optional package name. Builder fills one instance in place
 * and build hands out that same instance. getCount and getTime are recomputed from the list on
 * every call, so they follow later changes to it.
 */
package com.module.notifymodule.core.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Messages of one app (packageName set), or the whole stored message list (packageName null).
 */
public class AppMessage {

    private String packageName;
    private List<NotifyMessage> messages = new ArrayList<>();

    public String getPackageName() {
        return packageName;
    }

    public List<NotifyMessage> getMessages() {
        return messages;
    }

    public int getCount() {
        return messages.size();
    }

    /**
     * Time of the newest message, 0 when there is none.
     */
    public long getTime() {
        // Starting at 0 makes an empty list give 0; for message times 5, 9 and 7 the loop keeps 9.
        long time = 0;
        for (NotifyMessage message : messages) {
            time = Math.max(time, message.getTime());
        }
        return time;
    }

    public static class Builder {
        /**
         * Every build call returns this one object, so setters called after build also change the
         * message already returned.
         */
        private final AppMessage appMessage = new AppMessage();

        public Builder setPackageName(String packageName) {
            appMessage.packageName = packageName;
            return this;
        }

        public Builder setMessages(List<NotifyMessage> messages) {
            appMessage.messages = messages;
            return this;
        }

        public AppMessage build() {
            return appMessage;
        }
    }
}

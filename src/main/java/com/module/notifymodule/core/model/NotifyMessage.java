/*
 * Value object for one captured notification, filled through Builder and compared by equals and
 * hashCode. List contains and remove and hash sets therefore treat a re-post of the same
 * notification with unchanged text as one entry. getTime and getPostTime return the same field.
 */
package com.module.notifymodule.core.model;

import android.text.TextUtils;

/**
 * One intercepted notification, kept as JSON in preferences by the repositories. The key is
 * random per message and looks up its stored content intent; two messages are equal when they
 * come from the same notification (package and id) with the same text, whatever their key and time.
 */
public class NotifyMessage {

    private String title;
    private String content;
    private long postTime;
    private int id;
    private String packageName;
    private int key;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getPostTime() {
        return postTime;
    }

    /**
     * The post time, which orders the stored lists.
     */
    public long getTime() {
        return postTime;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getKey() {
        return key;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NotifyMessage)) {
            return false;
        }
        NotifyMessage other = (NotifyMessage) o;
        // TextUtils.equals treats two nulls as equal, so two messages with no title still match.
        // key and postTime are left out, so identical text posted later compares equal.
        return id == other.id && TextUtils.equals(packageName, other.packageName)
                && TextUtils.equals(title, other.title) && TextUtils.equals(content, other.content);
    }

    @Override
    public int hashCode() {
        // Hashes only id and package, a subset of the equals fields, so equal messages always
        // share a hash. For example, id 3 gives 93 plus the package's hash. Messages that differ
        // only in text share a bucket.
        return 31 * id + (packageName == null ? 0 : packageName.hashCode());
    }

    public static class Builder {
        /**
         * build returns this same instance, so setters called after build change the message
         * already handed out.
         */
        private final NotifyMessage message = new NotifyMessage();

        public Builder setTitle(String title) {
            message.title = title;
            return this;
        }

        public Builder setContent(String content) {
            message.content = content;
            return this;
        }

        public Builder setPostTime(long postTime) {
            message.postTime = postTime;
            return this;
        }

        public Builder setId(int id) {
            message.id = id;
            return this;
        }

        public Builder setPackageName(String packageName) {
            message.packageName = packageName;
            return this;
        }

        public Builder setKey(int key) {
            message.key = key;
            return this;
        }

        public NotifyMessage build() {
            return message;
        }
    }
}

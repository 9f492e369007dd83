/*
 * Builds and carries the set of resource ids that a native ad view is rendered from. Callers chain
 * AdConfigBuilder setters, then call build, which copies the builder's current values into a new
 * AdConfig whose fields are final. From then on the config only hands the ids back through its
 * getters. Nothing here checks that an id is valid or that a view belongs to the layout.
 */
package com.briveto.admodule;

/**
 * Layout and view ids a native ad is rendered with; an id left unset is 0.
 */
public class AdConfig {
    private final int layoutId;
    private final int titleId;
    private final int descId;
    private final int iconId;
    private final int actionId;
    private final int contentContainerId;
    private final int iconContainerId;
    private final int mediaContainerId;
    private final int mainImageId;
    private final int mediaLayoutId;

    /**
     * Private, so build is the only way to get an instance. Every value is an int copied at this
     * moment, so setter calls made on the builder afterwards never reach a config already built.
     */
    private AdConfig(AdConfigBuilder builder) {
        layoutId = builder.layoutId;
        titleId = builder.titleId;
        descId = builder.descId;
        iconId = builder.iconId;
        actionId = builder.actionId;
        contentContainerId = builder.contentContainerId;
        iconContainerId = builder.iconContainerId;
        mediaContainerId = builder.mediaContainerId;
        mainImageId = builder.mainImageId;
        mediaLayoutId = builder.mediaLayoutId;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public int getTitleId() {
        return titleId;
    }

    public int getDescId() {
        return descId;
    }

    public int getIconId() {
        return iconId;
    }

    public int getActionId() {
        return actionId;
    }

    public int getContentContainerId() {
        return contentContainerId;
    }

    public int getIconContainerId() {
        return iconContainerId;
    }

    public int getMediaContainerId() {
        return mediaContainerId;
    }

    public int getMainImageId() {
        return mainImageId;
    }

    public int getMediaLayoutId() {
        return mediaLayoutId;
    }

    /**
     * Plain mutable holder with no synchronization. Each setter stores one id and returns this so
     * calls chain. One builder can produce several configs, each a snapshot of the values at its
     * build call.
     */
    public static class AdConfigBuilder {
        private int layoutId;
        private int titleId;
        private int descId;
        private int iconId;
        private int actionId;
        private int specialAdId;
        private int contentContainerId;
        private int iconContainerId;
        private int mediaContainerId;
        private int mainImageId;
        private int mediaLayoutId;

        public AdConfigBuilder setLayoutId(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public AdConfigBuilder setTitleId(int titleId) {
            this.titleId = titleId;
            return this;
        }

        public AdConfigBuilder setDescId(int descId) {
            this.descId = descId;
            return this;
        }

        public AdConfigBuilder setIconId(int iconId) {
            this.iconId = iconId;
            return this;
        }

        public AdConfigBuilder setActionId(int actionId) {
            this.actionId = actionId;
            return this;
        }

        public AdConfigBuilder setSpecialAdId(int specialAdId) {
            this.specialAdId = specialAdId;
            return this;
        }

        public AdConfigBuilder setContentContainerId(int contentContainerId) {
            this.contentContainerId = contentContainerId;
            return this;
        }

        public AdConfigBuilder setIconContainerId(int iconContainerId) {
            this.iconContainerId = iconContainerId;
            return this;
        }

        public AdConfigBuilder setMediaContainerId(int mediaContainerId) {
            this.mediaContainerId = mediaContainerId;
            return this;
        }

        /**
         * Named without the set prefix, unlike the setters above, but it works the same way: it
         * stores the id and returns the builder.
         */
        public AdConfigBuilder mainImageId(int mainImageId) {
            this.mainImageId = mainImageId;
            return this;
        }

        public AdConfigBuilder mediaLayoutId(int mediaLayoutId) {
            this.mediaLayoutId = mediaLayoutId;
            return this;
        }

        /**
         * Never fails: with no setter called at all it still returns a config whose every id is 0.
         */
        public AdConfig build() {
            return new AdConfig(this);
        }
    }
}

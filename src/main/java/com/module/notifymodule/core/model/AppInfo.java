/*
 * A plain value object built through the nested Builder, whose setters write straight into the one
 * instance that build returns; calling build twice returns the same object.
 */
package com.module.notifymodule.core.model;

/**
 * An installed app as the settings list shows it; selected means it is in the repository's app list.
 */
public class AppInfo {

    private String packageName;
    private String label;
    private boolean selected;

    public String getPackageName() {
        return packageName;
    }

    public String getLabel() {
        return label;
    }

    /**
     * For the click list the app list holds the apps allowed to notify, so selected reads as allowed.
     */
    public boolean isAllowed() {
        return selected;
    }

    public static class Builder {
        /**
         * Shared by every build call, so setter calls made after build change the AppInfo that was
         * already returned.
         */
        private final AppInfo appInfo = new AppInfo();

        public Builder setPackageName(String packageName) {
            appInfo.packageName = packageName;
            return this;
        }

        public Builder setLabel(String label) {
            appInfo.label = label;
            return this;
        }

        /**
         * Left false when never set, which isAllowed then reads as not allowed.
         */
        public Builder setSelected(boolean selected) {
            appInfo.selected = selected;
            return this;
        }

        public AppInfo build() {
            return appInfo;
        }
    }
}

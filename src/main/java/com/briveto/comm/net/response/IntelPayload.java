/*
 * Gson bean for update info, filled either from the JSON keys or through chained setters. The
 * setter names differ from the JSON: setMinVersion writes force_version and setDescription writes
 * content, so getForceVersion and getContent read what those setters stored. title and link have
 * getters only, so they come from JSON alone.
 */
package com.briveto.comm.net.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Update info. The force version is the minimum version still allowed (setMinVersion), and the
 * content is the update's description (setDescription).
 */
public class IntelPayload implements Serializable {
    /**
     * Versions are kept as text; nothing in this class compares them.
     */
    @SerializedName("latest_version")
    private String latestVersion;
    @SerializedName("force_version")
    private String forceVersion;
    @SerializedName("title")
    private String title;
    @SerializedName("content")
    private String content;
    @SerializedName("link")
    private String link;

    public IntelPayload setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
        return this;
    }

    public IntelPayload setMinVersion(String minVersion) {
        this.forceVersion = minVersion;
        return this;
    }

    public IntelPayload setDescription(String description) {
        this.content = description;
        return this;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public String getForceVersion() {
        return forceVersion;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getLink() {
        return link;
    }
}

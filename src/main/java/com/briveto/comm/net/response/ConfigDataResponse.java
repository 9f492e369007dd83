/*
 * Gson bean wrapping the config object; getConfig returns null when the answer lacks a config key.
 */
package com.briveto.comm.net.response;

import com.briveto.comm.config.ConfigModel;
import com.google.gson.annotations.SerializedName;

/**
 * Answer to the config request: the remote switches and percentages.
 */
public class ConfigDataResponse {
    @SerializedName("config")
    private ConfigModel config;

    public ConfigModel getConfig() {
        return config;
    }
}

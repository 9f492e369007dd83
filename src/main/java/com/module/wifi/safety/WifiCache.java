/*
 * Keeps a list of network names under the JSON key wifi_cache_list; addCache appends a name only
 * when absent, so adding one name twice leaves one entry.
 */
package com.module.wifi.safety;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WifiCache implements Serializable {
    @SerializedName("wifi_cache_list")
    private List<String> cacheList = new ArrayList<>();

    public List<String> getCacheList() {
        return cacheList;
    }

    public void addCache(String wifiName){
        if(!cacheList.contains(wifiName)){
            cacheList.add(wifiName);
        }
    }
}

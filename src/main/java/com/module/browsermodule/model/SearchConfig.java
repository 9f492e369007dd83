/*
 * Holds the search URL and hot-word URL, filled by Gson through the search_url and hot_word_url
 * keys or assembled with the nested Builder.
 */
package com.module.browsermodule.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SearchConfig implements Serializable {

    @SerializedName("search_url")
    private String searchUrl;

    @SerializedName("hot_word_url")
    private String hotWordUrl;

    public SearchConfig() {
    }


    public String getSearchUrl() {
        return searchUrl;
    }

    public void setSearchUrl(String searchUrl) {
        this.searchUrl = searchUrl;
    }

    public String getHotWordUrl() {
        return hotWordUrl;
    }

    public void setHotWordUrl(String hotWordUrl) {
        this.hotWordUrl = hotWordUrl;
    }

    @Override
    public String toString() {
        // Each field is printed in quotes after a leading comma, and a null field prints as null,
        // e.g. SearchConfigModel{, search_url='x', hot_word_url='null'}.
        final StringBuilder sb = new StringBuilder("SearchConfigModel{");
        sb.append(", search_url='").append(searchUrl).append('\'');
        sb.append(", hot_word_url='").append(hotWordUrl).append('\'');
        sb.append('}');
        return sb.toString();
    }

    /**
     * Collects both URLs and creates a new SearchConfig on each build call, so one builder can
     * produce several independent configs; URLs never set stay null.
     */
    public static class Builder {
        private String searchUrl;
        private String hotWordUrl;

        public Builder() {
        }

        public Builder setSearchUrl(String searchUrl) {
            this.searchUrl = searchUrl;
            return this;
        }

        public Builder setHotWordUrl(String hotWordUrl) {
            this.hotWordUrl = hotWordUrl;
            return this;
        }


        public SearchConfig build() {
            SearchConfig searchConfig = new SearchConfig();
            searchConfig.setSearchUrl(searchUrl);
            searchConfig.setHotWordUrl(hotWordUrl);
            return searchConfig;
        }
    }
}

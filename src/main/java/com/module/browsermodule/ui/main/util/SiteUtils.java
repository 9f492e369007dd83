/*
 * The built-in site titles and addresses live in static arrays that stay empty until
 * DefaultSites.init copies them from BookmarkAdapter's companion, so init must run before the
 * getters are read.
 */
package com.module.browsermodule.ui.main.util;

import com.module.browsermodule.ui.main.adapter.BookmarkAdapter;

/**
 * Built-in sites of the home bookmark grid.
 */
public class SiteUtils {

    /**
     * Titles and addresses of the built-in sites, index for index, taken from the grid adapter's
     * site table by init().
     */
    public static class DefaultSites {
        private static String[] titles = new String[0];
        /**
         * Starts empty rather than null, so a read before init gives no sites instead of failing.
         */
        private static String[] urls = new String[0];

        public static void init() {
            titles = BookmarkAdapter.Companion.getSiteNames();
            urls = BookmarkAdapter.Companion.getSiteUrls();
        }

        public static String[] getTitles() {
            return titles;
        }

        public static String[] getUrls() {
            return urls;
        }
    }
}

/*
 * One static, mutable setting that ApiClient rechecks on every getInstance call.
 */
package com.briveto.base.config;

public class AppConfig {
    /**
     * Root of the config server, set once at start-up.
     */
    public static String baseUrl;
}

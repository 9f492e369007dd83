package com.module.wifi.safety;

/**
 * Start and stop of a check run. WifiCheckPresenterImpl runs its checks at most once per instance.
 */
public interface Lifecycle {

    /**
     * Starts the checks.
     */
    void start();

    /**
     * Stops the presenter and clears its subscriptions.
     */
    void stop();
}

package com.module.wifi.safety;

/**
 * Start and stop of a check run. After stop, WifiCheckPresenterImpl's start runs the checks again.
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

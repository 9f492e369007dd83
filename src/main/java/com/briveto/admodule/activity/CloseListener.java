/*
 * Callback the ad activities use to report that the user closed the ad.
 */
package com.briveto.admodule.activity;

public interface CloseListener {
    void onClosed();
}

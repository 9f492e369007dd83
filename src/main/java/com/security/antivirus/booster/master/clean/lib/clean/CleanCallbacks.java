/*
 * Defines the listener that a cleaning run reports freed bytes and its final outcome to.
 */
package com.security.antivirus.booster.master.clean.lib.clean;

public interface CleanCallbacks {
    interface CleanListener {

        void onSizeCleaned(long size);

        void onSuccess();

        void onFailure();
    }
}

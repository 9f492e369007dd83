/*
 * Notified when MoPub reports that initialization finished inside AdSdk.initialize.
 */
package com.briveto.admodule;

public interface InitCallback {
    void onInitComplete();
}

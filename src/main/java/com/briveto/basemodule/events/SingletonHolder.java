/*
 * Exposes a single shared instance through INSTANCE; the private constructor blocks any others.
 */
package com.briveto.basemodule.events;

public final class SingletonHolder {

    public static final SingletonHolder INSTANCE = new SingletonHolder();

    private SingletonHolder() {
    }
}

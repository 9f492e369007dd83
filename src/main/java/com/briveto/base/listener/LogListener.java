/*
 * Single-method contract, so an implementer can be written as a lambda.
 */
package com.briveto.base.listener;

import android.content.Context;

/**
 * A part that is started once with the application context.
 */
public interface LogListener {
    void start(Context context);
}

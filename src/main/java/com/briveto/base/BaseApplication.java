/*
 * Stores itself in two static fields during onCreate, so code without a Context can reach the
 * application through getInstance or getAppContext. Both return null until onCreate has run.
 */
package com.briveto.base;

import android.app.Application;
import android.content.Context;

/**
 * Base of the app's Application: keeps the running instance where static helpers can reach it.
 */
public class BaseApplication extends Application {
    public static Context context;
    private static BaseApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = this;
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return context;
    }
}

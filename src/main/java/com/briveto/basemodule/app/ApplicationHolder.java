/*
 * Holds the process's Application in a static field behind a singleton. Both getters return null
 * until setApplication has been called.
 */
package com.briveto.basemodule.app;

import android.app.Application;
import android.content.Context;

public final class ApplicationHolder {
    public static final ApplicationHolder INSTANCE = new ApplicationHolder();
    private static Application application;

    public final Application getApplication() {
        return application;
    }

    public final Context getContext() {
        // This is the same object as getApplication, returned as a Context.
        return application;
    }

    public final void setApplication(Application application) {
        ApplicationHolder.application = application;
    }

    private ApplicationHolder() {
    }
}

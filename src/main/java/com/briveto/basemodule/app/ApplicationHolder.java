package com.briveto.basemodule.app;

import android.app.Application;

public final class ApplicationHolder {
    public static final ApplicationHolder INSTANCE = new ApplicationHolder();
    private static Application application;

    public final Application getApplication() {
        return application;
    }

    /**
     * Must run before AppSettings is first used, because its static initializer reads this value.
     */
    public final void setApplication(Application application) {
        ApplicationHolder.application = application;
    }

    private ApplicationHolder() {
    }
}

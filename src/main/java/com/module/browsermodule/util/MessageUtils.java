package com.module.browsermodule.util;

import com.briveto.basemodule.app.ApplicationHolder;

public class MessageUtils {

    /**
     * Uses the application context, so it can be called from receivers and non-UI classes.
     */
    public static void showToast(String message) {
        ToastUtils.show(ApplicationHolder.INSTANCE.getApplication(), message);
    }
}

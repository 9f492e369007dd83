/*
 * Shows a toast through the shared ToastHelper using the application from ApplicationHolder, so
 * callers need no Context.
 */
package com.module.browsermodule.util;

import com.briveto.basemodule.app.ApplicationHolder;
import com.briveto.basemodule.helper.ToastHelper;

public class MessageUtils {

    public static void showToast(String message) {
        ToastHelper.instance.showToast(ApplicationHolder.INSTANCE.getApplication(), message);
    }
}

/*
 * Shows short toasts through one lazily created Toast on the application context, so each call
 * replaces the text of that same toast instead of queueing new ones.
 */
package com.module.notifymodule.utilsother;

import android.widget.Toast;

import com.briveto.basemodule.app.ApplicationHolder;

/**
 * Toast统一管理类
 */
public class ToastUtil {

    private static Toast toast;

    private static Toast getToast() {
        if (toast == null) {
            toast = Toast.makeText(ApplicationHolder.INSTANCE.getApplication(), "", Toast.LENGTH_SHORT);
        }
        return toast;
    }

    public static void show(int resId) {
        getToast().setText(resId);
        getToast().show();
    }

    public static void show(String message) {
        getToast().setText(message);
        getToast().show();
    }


}

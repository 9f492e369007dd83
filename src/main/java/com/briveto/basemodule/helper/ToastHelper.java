/*
 * Shows toasts through one shared static Toast. The first call creates it from the given context
 * with a long duration. Later calls only change its text and show it again, so a new message
 * replaces whatever is showing. The Toast and the context it was made with stay held for as long
 * as the class is loaded.
 */
package com.briveto.basemodule.helper;

import android.content.Context;
import android.widget.Toast;

public final class ToastHelper {
    public static final ToastHelper instance;
    private static Toast toast;

    /**
     * 显示 Toast
     */
    public final void showToast(Context context, String content) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(context, "context");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(content, "content");
        if (toast == null) {
            // 1 is Toast.LENGTH_LONG.
            toast = Toast.makeText(context, (CharSequence) content, 1);
        } else {


            if (toast == null) {
                kotlin.jvm.internal.Intrinsics.throwNpe();
            }

            // From the second call on, the passed context is not used; the text goes into the
            // existing Toast.
            toast.setText((CharSequence) content);


        }

        if (toast == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
        }

        ((Toast) toast).show();
    }

    public final void showToast(Context context, int resId) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(context, "context");
        if (toast == null) {
            toast = Toast.makeText(context, resId, 1);
        } else {


            if (toast == null) {
                kotlin.jvm.internal.Intrinsics.throwNpe();
            }

            // The resource is resolved through the Toast's own context, not the one passed to this
            // call.
            toast.setText(resId);


        }

        if (toast == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
        }

        ((Toast) toast).show();
    }

    private ToastHelper() {
    }

    static {
        ToastHelper toastHelper = new ToastHelper();
        instance = toastHelper;
    }
}

// Stands in for Anko commons' Toasts.kt (org.jetbrains.anko.ToastsKt): Context.toast(Int) only.
package org.jetbrains.anko;

import android.content.Context;
import android.widget.Toast;

public final class ToastsKt {
    private ToastsKt() {
    }

    /**
     * Shows a short toast with the string resource and returns it.
     */
    public static Toast toast(Context receiver, int message) {
        Toast toast = Toast.makeText(receiver, message, Toast.LENGTH_SHORT);
        toast.show();
        return toast;
    }
}

/*
 * Static helpers for the screen width and the soft keyboard. The keyboard calls go through the
 * activity's InputMethodManager and do nothing when that service is missing.
 */
package com.briveto.basemodule.app;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth(Context context) {
        // Pixels from the current display metrics, which change when the device rotates.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Focuses view and opens the soft keyboard for it.
     */
    public static void showSoftKeyboard(Activity activity, View view) {
        // Focus is requested first because showSoftInput acts on the view that has input focus.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Closes the soft keyboard of the activity's focused view, if any.
     */
    public static void hideSoftKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && imm != null) {
            // Flags 0 places no condition on hiding, so the keyboard closes whether it was opened
            // implicitly or explicitly.
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}

/*
 * Wraps an AlertDialog.Builder: setup fills title, message and both buttons, and show then creates
 * and displays the dialog. setup must run first, or show displays a dialog with no buttons.
 */
package com.briveto.photomodule.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * A title, a message, and OK / Cancel; OK runs the confirm action.
 */
public class ConfirmDialogBuilder {
    private final AlertDialog.Builder builder;

    public interface OnConfirmListener {
        void onConfirm();
    }

    public ConfirmDialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public ConfirmDialogBuilder setup(String title, String message, OnConfirmListener listener) {
        builder.setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> listener.onConfirm())
                .setNegativeButton(android.R.string.cancel, null);
        return this;
    }

    public AlertDialog show() {
        return builder.show();
    }
}

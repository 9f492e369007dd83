/*
 * Wraps an Android Dialog that shows an update prompt with title, description and version text,
 * and forwards its close and update buttons to an UpdateListener. Callers must call setup before
 * show, because show and dismiss do nothing while no dialog exists. After showing, the window is
 * widened to 80% of the display width.
 */
package com.security.antivirus.booster.master.ui.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.security.antivirus.booster.master.R;

public class UpdateDialog {
    private Context context;
    private Dialog dialog;

    public UpdateDialog(Context context) {
        this.context = context;
    }

    /**
     * Each call builds a new Dialog and replaces the field, then returns this so that
     * setup(...).show() can be chained. A dialog from an earlier call can no longer be reached by
     * dismiss.
     */
    public UpdateDialog setup(String title, String desc, String version, UpdateListener listener) {
        dialog = new Dialog(context, R.style.common_custom_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_update, null);
        TextView updateTitle = layout.findViewById(R.id.update_title);
        TextView updateDesc = layout.findViewById(R.id.update_desc);
        TextView updateVersion = layout.findViewById(R.id.update_version);
        updateTitle.setText(title);
        updateDesc.setText(desc);
        updateVersion.setText(version);

        layout.findViewById(R.id.update_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed and the buttons then do nothing. Neither button
                // dismisses the dialog itself, so it stays open unless the listener calls dismiss.
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
        layout.findViewById(R.id.update_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onUpdate();
                }
            }
        });

        // With cancelling off, neither the back key nor a tap outside closes the dialog, which
        // leaves the button callbacks and dismiss as the ways to close it.
        dialog.setCancelable( false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(layout);

        return this;
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
            adjustWindowSize();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Called from show after dialog.show(). For a display 1080 pixels wide, the width becomes
     * (int)(1080 * 0.8) = 864, and the height follows the content.
     */
    private void adjustWindowSize() {
        Window dialogWindow = dialog.getWindow();
        WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        p.width = (int) (d.getWidth() * 0.8);
        dialogWindow.setAttributes(p);
    }

    public interface UpdateListener {
        void onClose();
        void onUpdate();
    }
}

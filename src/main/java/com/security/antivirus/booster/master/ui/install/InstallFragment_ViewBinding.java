/*
 * Binds InstallFragment's icon, title and description views and its action button, and forwards
 * debounced clicks on the button to onClick. unbind clears the fields and the listener and may run
 * only once.
 */
package com.security.antivirus.booster.master.ui.install;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.security.antivirus.booster.master.R;

public class InstallFragment_ViewBinding implements Unbinder {
    private InstallFragment target;

    /**
     * Held only so unbind can remove its click listener.
     */
    private View viewInstallBtn;

    @UiThread
    public InstallFragment_ViewBinding(final InstallFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the view is absent or not of the stated class, with the quoted
        // name in the message.
        target.mIcon = Utils.findRequiredViewAsType(source, R.id.install_icon, "field 'mIcon'", ImageView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.install_title, "field 'mTitle'", TextView.class);
        target.mDesc = Utils.findRequiredViewAsType(source, R.id.install_desc, "field 'mDesc'", TextView.class);
        view = Utils.findRequiredView(source, R.id.install_btn, "method 'onClick'");
        viewInstallBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Runs on a tap the debouncer lets through.
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        InstallFragment target = this.target;
        // Throws on a second call, because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIcon = null;
        target.mTitle = null;
        target.mDesc = null;

        viewInstallBtn.setOnClickListener(null);
        viewInstallBtn = null;
    }
}

/*
 * Binds UnInstallFragment's description, icon, three size labels and title, and routes debounced
 * clicks on the action button to onClick. unbind nulls all six fields, removes the listener and
 * fails if called again.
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

public class UnInstallFragment_ViewBinding implements Unbinder {
    private UnInstallFragment target;

    /**
     * Kept only so unbind can detach the listener.
     */
    private View viewInstallBtn;

    @UiThread
    public UnInstallFragment_ViewBinding(final UnInstallFragment target, View source) {
        this.target = target;

        View view;
        // Every lookup is required: a missing view or one of the wrong class throws, and the
        // quoted text names the field in the error.
        target.desc = Utils.findRequiredViewAsType(source, R.id.install_desc, "field 'desc'", TextView.class);
        target.mIcon = Utils.findRequiredViewAsType(source, R.id.install_icon, "field 'mIcon'", ImageView.class);
        target.mSystem = Utils.findRequiredViewAsType(source, R.id.install_system, "field 'mSystem'", TextView.class);
        target.mApp = Utils.findRequiredViewAsType(source, R.id.install_app, "field 'mApp'", TextView.class);
        target.mAd = Utils.findRequiredViewAsType(source, R.id.install_ad, "field 'mAd'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.install_title, "field 'title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.install_btn, "method 'onClick'");
        viewInstallBtn = view;
        // The debouncing listener ignores taps that come too soon after a handled one, so a double
        // tap does not run onClick twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UnInstallFragment target = this.target;
        // target doubles as the bound flag; null means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.desc = null;
        target.mIcon = null;
        target.mSystem = null;
        target.mApp = null;
        target.mAd = null;
        target.title = null;

        viewInstallBtn.setOnClickListener(null);
        viewInstallBtn = null;
    }
}

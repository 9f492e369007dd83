/*
 * Wires DialogActivity's views in the Butter Knife style. The constructor finds the root layout,
 * ad container and close button in the given view and stores them in the activity's fields, and
 * unbind reverses this.
 */
package com.security.antivirus.booster.master.ui.install;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.security.antivirus.booster.master.R;

public class DialogActivity_ViewBinding implements Unbinder {
    private DialogActivity target;

    /**
     * Kept so unbind can detach the click listener.
     */
    private View viewInstallFinish;

    @UiThread
    public DialogActivity_ViewBinding(final DialogActivity target, View source) {
        this.target = target;

        View view;
        // Required lookups throw if the id is missing or the view is of the wrong class; the
        // quoted text names the field in that error.
        target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", ConstraintLayout.class);
        target.mAdLayout = Utils.findRequiredViewAsType(source, R.id.install_ad_layout, "field 'mAdLayout'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.install_finish, "method 'close'");
        viewInstallFinish = view;
        // The debouncing listener ignores taps that arrive too soon after one it has handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.close();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DialogActivity target = this.target;
        // A second unbind fails at once instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootLayout = null;
        target.mAdLayout = null;

        viewInstallFinish.setOnClickListener(null);
        viewInstallFinish = null;
    }
}

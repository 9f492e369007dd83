/*
 * Binds WifiFragment's single button both as the mButtonNow field and as the click target for
 * onClick, and unbind undoes both.
 */
package com.security.antivirus.booster.master.ui.install;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.security.antivirus.booster.master.R;

public class WifiFragment_ViewBinding implements Unbinder {
    private WifiFragment target;

    private View viewButtonNow;

    @UiThread
    public WifiFragment_ViewBinding(final WifiFragment target, View source) {
        this.target = target;

        View view;
        // One required lookup serves both the field and the click handler; it throws if the id is
        // absent.
        view = Utils.findRequiredView(source, R.id.button_now, "field 'mButtonNow' and method 'onClick'");
        // castView checks that the found view is a Button and throws otherwise.
        target.mButtonNow = Utils.castView(view, R.id.button_now, "field 'mButtonNow'", Button.class);
        viewButtonNow = view;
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
        WifiFragment target = this.target;
        // A second unbind throws, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mButtonNow = null;

        viewButtonNow.setOnClickListener(null);
        viewButtonNow = null;
    }
}

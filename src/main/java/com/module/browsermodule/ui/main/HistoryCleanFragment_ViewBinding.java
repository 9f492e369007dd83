/*
 * Wires three views from the fragment's inflated layout into its fields and later clears them
 * again. The constructor looks each view up by id and casts it to its expected type, and unbind
 * releases the references once the views are no longer needed.
 */
package com.module.browsermodule.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.module.browsermodule.R;

public class HistoryCleanFragment_ViewBinding implements Unbinder {
    private HistoryCleanFragment target;

    @UiThread
    public HistoryCleanFragment_ViewBinding(HistoryCleanFragment target, View source) {
        this.target = target;

        target.mBrowserHistoryCleanll = Utils.findRequiredViewAsType(source, R.id.browser_history_clean_ll, "field 'mBrowserHistoryCleanll'", RelativeLayout.class);
        target.mIconSecurity = Utils.findRequiredViewAsType(source, R.id.icon_security, "field 'mIconSecurity'", ImageView.class);
        target.mBrowserCleanIcon = Utils.findRequiredViewAsType(source, R.id.browser_clean_icon, "field 'mBrowserCleanIcon'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        final HistoryCleanFragment target = this.target;
        // A second unbind throws because the first call nulls target. Nulling target and the three
        // fields drops every reference this binding holds to the fragment and its views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBrowserHistoryCleanll = null;
        target.mIconSecurity = null;
        target.mBrowserCleanIcon = null;
    }
}

/*
 * Connects the two MainActivity view fields to their views by id, failing at once if either view
 * is missing or has the wrong type. unbind nulls those fields and the target, and a second call
 * throws IllegalStateException.
 */
package com.security.antivirus.booster.master.ui.main;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.security.antivirus.booster.master.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;
    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;
        target.bottomNavigationBar = Utils.findRequiredViewAsType(source, R.id.bottom_nv, "field 'bottomNavigationBar'", BottomNavigationBar.class);
        target.vp_main = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'vp_main'", ViewPager.class);
    }
    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets the field be cleared first, so later calls see null and throw.
        MainActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.bottomNavigationBar = null;
        target.vp_main = null;
    }
}

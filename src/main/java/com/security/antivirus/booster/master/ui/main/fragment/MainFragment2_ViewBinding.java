/*
 * Binds four view fields of a MainFragment2 to views found by id under a root view, and clears
 * them on unbind. The constructor fills the fields, and unbind may run only once afterward because
 * a second call throws.
 */
package com.security.antivirus.booster.master.ui.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.security.antivirus.booster.master.R;
import com.security.antivirus.booster.master.widget.CustomViewPager;

public class MainFragment2_ViewBinding implements Unbinder
{
    private MainFragment2 target;

    @UiThread
    public MainFragment2_ViewBinding(MainFragment2 target, View source)
    {
        this.target = target;

        // Each lookup throws instead of leaving the field null when the id is absent or the view
        // has the wrong type; the quoted name labels that error.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.main_recy, "field 'mRecyclerView'", RecyclerView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.main_vp, "field 'mViewPager'", CustomViewPager.class);
        target.mPointContainer = Utils.findRequiredViewAsType(source, R.id.point_container, "field 'mPointContainer'", LinearLayout.class);
        target.btnLock = Utils.findRequiredViewAsType(source, R.id.btnLock, "field 'btnLock'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        MainFragment2 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes a repeated unbind fail at the check above.
        this.target = null;

        // Dropping these references stops the fragment from holding its old views.
        target.mRecyclerView = null;
        target.mViewPager = null;
        target.mPointContainer = null;
        target.btnLock = null;
    }
}

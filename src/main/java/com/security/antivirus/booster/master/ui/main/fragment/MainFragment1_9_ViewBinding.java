/*
 * Binds MainFragment1_9's recycler view, view pager and point container from a source view at
 * construction. unbind nulls those fields and drops the target.
 */
package com.security.antivirus.booster.master.ui.main.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.security.antivirus.booster.master.R;
import com.security.antivirus.booster.master.widget.CustomViewPager;

public class MainFragment1_9_ViewBinding implements Unbinder {
  private MainFragment1_9 target;

  @UiThread
  public MainFragment1_9_ViewBinding(MainFragment1_9 target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view is not of the given type, and the quoted
    // field name goes into that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.main_recy, "field 'mRecyclerView'", RecyclerView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.main_vp, "field 'mViewPager'", CustomViewPager.class);
    target.mPointContainer = Utils.findRequiredViewAsType(source, R.id.point_container, "field 'mPointContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragment1_9 target = this.target;
    // A second unbind call throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mViewPager = null;
    target.mPointContainer = null;
  }
}

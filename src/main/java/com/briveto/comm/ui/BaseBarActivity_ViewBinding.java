/*
 * Binds the toolbar, top view and container fields of a BaseBarActivity from an inflated layout,
 * and clears them again. The constructor looks each view up by id and fails if one is missing or
 * of the wrong type. unbind nulls the fields and may run only once per binding.
 */
package com.briveto.comm.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briveto.comm.R;

public class BaseBarActivity_ViewBinding implements Unbinder {
  private BaseBarActivity target;

  @UiThread
  public BaseBarActivity_ViewBinding(BaseBarActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTopView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'mTopView'", LinearLayout.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseBarActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTopView = null;
    target.mContainer = null;
  }
}

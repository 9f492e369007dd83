/*
 * Fills BottomActivity.root from the inflated view by id, failing if the view is missing or is not
 * a ConstraintLayout, and nulls it again on unbind.
 */
package com.briveto.comm.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briveto.comm.R;

public class BottomActivity_ViewBinding implements Unbinder {
  private BottomActivity target;

  @UiThread
  public BottomActivity_ViewBinding(BottomActivity target, View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BottomActivity target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
  }
}

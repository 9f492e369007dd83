/*
 * Fills the toolbar, list and action button fields of AppLockMainActivity from a layout by id.
 * unbind sets those fields back to null and may only be called once.
 */
package com.module.applockmodule.ui.main;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.module.applockmodule.R;

public class AppLockMainActivity_ViewBinding implements Unbinder {
  private AppLockMainActivity target;

  @UiThread
  public AppLockMainActivity_ViewBinding(AppLockMainActivity target, View source) {
    this.target = target;

    // Throws if a view is missing or has another type, naming the field in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.btnAction = Utils.findRequiredViewAsType(source, R.id.btn_action, "field 'btnAction'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppLockMainActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mRecyclerView = null;
    target.btnAction = null;
  }
}

/*
 * Binds the toolbar of a BrowserSafeSettingActivity from its layout and clears it on unbind.
 */
package com.module.browsermodule.ui.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.module.browsermodule.R;

public class BrowserSafeSettingActivity_ViewBinding implements Unbinder {
  private BrowserSafeSettingActivity target;

  @UiThread
  public BrowserSafeSettingActivity_ViewBinding(BrowserSafeSettingActivity target, View source) {
    this.target = target;

    // Fails at bind time if the layout has no common_toolbar view of type Toolbar.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrowserSafeSettingActivity target = this.target;
    // Guards against unbinding twice, since the target reference is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}

/*
 * Binds the search engine RecyclerView of a BrowserSafeSettingFragment from its view and clears it
 * on unbind.
 */
package com.module.browsermodule.ui.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.module.browsermodule.R;

public class BrowserSafeSettingFragment_ViewBinding implements Unbinder {
  private BrowserSafeSettingFragment target;

  @UiThread
  public BrowserSafeSettingFragment_ViewBinding(BrowserSafeSettingFragment target, View source) {
    this.target = target;

    // Throws at bind time when the view is absent or not a RecyclerView, naming the field in the
    // message.
    target.mSearchRecyclerView = Utils.findRequiredViewAsType(source, R.id.browser_safe_setting_search_recycle, "field 'mSearchRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrowserSafeSettingFragment target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchRecyclerView = null;
  }
}

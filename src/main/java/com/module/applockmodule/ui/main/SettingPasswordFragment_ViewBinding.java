/*
 * Connects a SettingPasswordFragment to the views of its inflated layout. The constructor finds
 * the two text views and the pattern view by id and stores them in the fragment's fields, and
 * unbind clears those same fields. A lookup fails with an exception naming the field when an id is
 * absent or has another view type.
 */
package com.module.applockmodule.ui.main;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.module.applockmodule.R;
import com.module.applockmodule.widget.PatternLockView;

public class SettingPasswordFragment_ViewBinding implements Unbinder {
  private SettingPasswordFragment target;

  @UiThread
  public SettingPasswordFragment_ViewBinding(SettingPasswordFragment target, View source) {
    this.target = target;

    target.textMain = Utils.findRequiredViewAsType(source, R.id.textMain, "field 'textMain'", TextView.class);
    target.textSecond = Utils.findRequiredViewAsType(source, R.id.textSecond, "field 'textSecond'", TextView.class);
    target.mPatternLockView = Utils.findRequiredViewAsType(source, R.id.lock_view, "field 'mPatternLockView'", PatternLockView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingPasswordFragment target = this.target;
    // A second unbind finds target already null and throws, so the binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textMain = null;
    target.textSecond = null;
    target.mPatternLockView = null;
  }
}

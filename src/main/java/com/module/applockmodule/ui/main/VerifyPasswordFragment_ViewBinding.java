/*
 * Connects a VerifyPasswordFragment to its inflated layout. The constructor finds the icon, name,
 * ad container, pattern view and back button by id and assigns them to the fragment's fields, and
 * unbind sets those fields back to null. A missing id or a wrong view type makes construction fail
 * with an exception naming the field.
 */
package com.module.applockmodule.ui.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.module.applockmodule.R;
import com.module.applockmodule.widget.PatternLockView;

public class VerifyPasswordFragment_ViewBinding implements Unbinder {
  private VerifyPasswordFragment target;

  @UiThread
  public VerifyPasswordFragment_ViewBinding(VerifyPasswordFragment target, View source) {
    this.target = target;

    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
    target.containerAd = Utils.findRequiredViewAsType(source, R.id.containerAd, "field 'containerAd'", FrameLayout.class);
    target.mPatternLockView = Utils.findRequiredViewAsType(source, R.id.lock_view, "field 'mPatternLockView'", PatternLockView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyPasswordFragment target = this.target;
    // The target is dropped after the first unbind, so any later call throws IllegalStateException
    // rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgIcon = null;
    target.textName = null;
    target.containerAd = null;
    target.mPatternLockView = null;
    target.btnBack = null;
  }
}

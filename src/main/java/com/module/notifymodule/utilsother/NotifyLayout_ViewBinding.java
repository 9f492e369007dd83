/*
 * Binds NotifyLayout's five ImageView fields from a source view and clears them again. The
 * constructor fills every field at once, and unbind releases them; the two calls pair one to one.
 */
package com.module.notifymodule.utilsother;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.module.notifymodule.R;

public class NotifyLayout_ViewBinding implements Unbinder {
  private NotifyLayout target;

  @UiThread
  public NotifyLayout_ViewBinding(NotifyLayout target, View source) {
    this.target = target;

    // Each lookup requires the view to exist in source and to be an ImageView; the quoted text
    // names the field in ButterKnife's error.
    target.mOneImg = Utils.findRequiredViewAsType(source, R.id.notify_one_img, "field 'mOneImg'", ImageView.class);
    target.mTwoImg = Utils.findRequiredViewAsType(source, R.id.notify_two_img, "field 'mTwoImg'", ImageView.class);
    target.mThreeImg = Utils.findRequiredViewAsType(source, R.id.notify_three_img, "field 'mThreeImg'", ImageView.class);
    target.mFourImg = Utils.findRequiredViewAsType(source, R.id.notify_four_img, "field 'mFourImg'", ImageView.class);
    target.mFiveImg = Utils.findRequiredViewAsType(source, R.id.notify_five_img, "field 'mFiveImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotifyLayout target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOneImg = null;
    target.mTwoImg = null;
    target.mThreeImg = null;
    target.mFourImg = null;
    target.mFiveImg = null;
  }
}

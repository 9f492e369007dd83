/*
 * Butter Knife binding that fills the five view fields of ResultEndFragment from the inflated
 * layout; a missing id or a view of the wrong type makes the lookup fail. unbind sets every field
 * back to null.
 */
package com.briveto.comm.end;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briveto.base.widget.CircleFrameLayout;
import com.briveto.comm.R;
import com.briveto.basemodule.widget.RippleAnimationView;

public class ResultEndFragment_ViewBinding implements Unbinder {
  private ResultEndFragment target;

  @UiThread
  public ResultEndFragment_ViewBinding(ResultEndFragment target, View source) {
    this.target = target;

    target.mEndTitle = Utils.findRequiredViewAsType(source, R.id.end_title, "field 'mEndTitle'", TextView.class);
    target.mEndIcon = Utils.findRequiredViewAsType(source, R.id.end_icon, "field 'mEndIcon'", ImageView.class);
    target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'mAdContainer'", FrameLayout.class);
    target.mAnimationView = Utils.findRequiredViewAsType(source, R.id.ripple_view, "field 'mAnimationView'", RippleAnimationView.class);
    target.mCenter = Utils.findRequiredViewAsType(source, R.id.center_view, "field 'mCenter'", CircleFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResultEndFragment target = this.target;
    // A second unbind throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEndTitle = null;
    target.mEndIcon = null;
    target.mAdContainer = null;
    target.mAnimationView = null;
    target.mCenter = null;
  }
}

/*
 * Binds the three views of BatteryCleanFragment's layout to its fields by id, and each lookup
 * fails if the view is missing or has the wrong type. unbind nulls those fields so the fragment
 * stops holding the views.
 */
package com.briveto.batterymodule.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briveto.batterymodule.R;
import com.briveto.batterymodule.widget.BlackHoleView;

public class BatteryCleanFragment_ViewBinding implements Unbinder {
  private BatteryCleanFragment target;

  @UiThread
  public BatteryCleanFragment_ViewBinding(BatteryCleanFragment target, View source) {
    this.target = target;

    target.mHoleView = Utils.findRequiredViewAsType(source, R.id.battery_black_hole_view, "field 'mHoleView'", BlackHoleView.class);
    target.applicationSize = Utils.findRequiredViewAsType(source, R.id.battery_application, "field 'applicationSize'", TextView.class);
    target.mTvSize = Utils.findRequiredViewAsType(source, R.id.battery_loading_app_size, "field 'mTvSize'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BatteryCleanFragment target = this.target;
    // The target is nulled on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHoleView = null;
    target.applicationSize = null;
    target.mTvSize = null;
  }
}

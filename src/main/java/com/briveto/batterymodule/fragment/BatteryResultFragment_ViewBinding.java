/*
 * Binds the result screen's list and button to BatteryResultFragment's fields. Button taps go to
 * onBtnClick through ButterKnife's debouncing listener, which ignores rapid repeat taps. unbind
 * nulls the fields and detaches that listener.
 */
package com.briveto.batterymodule.fragment;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briveto.batterymodule.R;

public class BatteryResultFragment_ViewBinding implements Unbinder {
  private BatteryResultFragment target;

  private View buttonView;

  @UiThread
  public BatteryResultFragment_ViewBinding(final BatteryResultFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.result_recy, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.battery_cool_down, "field 'mBtn' and method 'onBtnClick'");
    target.mBtn = Utils.castView(view, R.id.battery_cool_down, "field 'mBtn'", Button.class);
    // The button is kept separately so unbind can remove its click listener after the target
    // fields are cleared.
    buttonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBtnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BatteryResultFragment target = this.target;
    // The first call nulls the target, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mBtn = null;

    buttonView.setOnClickListener(null);
    buttonView = null;
  }
}

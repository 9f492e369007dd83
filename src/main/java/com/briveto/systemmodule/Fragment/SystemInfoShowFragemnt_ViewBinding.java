/*
 * Connects SystemInfoShowFragemnt's annotated fields and click handlers to views in a layout. The
 * constructor looks up each view by id, failing if a required view is missing or of the wrong
 * type. It wires the four clickable containers to the fragment's click methods through debouncing
 * listeners. It keeps its own references to those four views so unbind can detach their listeners.
 * unbind clears every bound field and works only once; a second call throws.
 */
package com.briveto.systemmodule.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.briveto.systemmodule.R;

public class SystemInfoShowFragemnt_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and set to null by unbind; a null value means the bindings are already
   * cleared.
   */
  private SystemInfoShowFragemnt target;

  /**
   * Held, like the three view fields below, only so unbind can remove its click listener.
   */
  private View viewDespositeSpeedup;

  private View viewMemoryClean;

  private View viewBatterySave;

  private View viewWifiSpeedup;

  @UiThread
  public SystemInfoShowFragemnt_ViewBinding(final SystemInfoShowFragemnt target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error.
    target.mProgressBarDesposit = Utils.findRequiredViewAsType(source, R.id.progressbar_desposite, "field 'mProgressBarDesposit'", RoundCornerProgressBar.class);
    target.mProgressBarMempry = Utils.findRequiredViewAsType(source, R.id.progressbar_memory, "field 'mProgressBarMempry'", RoundCornerProgressBar.class);
    target.mProgressBarBattery = Utils.findRequiredViewAsType(source, R.id.progressbar_battery, "field 'mProgressBarBattery'", RoundCornerProgressBar.class);
    target.mTextDeviceBrand = Utils.findRequiredViewAsType(source, R.id.text_device_brand, "field 'mTextDeviceBrand'", TextView.class);
    target.mTextDeviceModel = Utils.findRequiredViewAsType(source, R.id.text_device_model, "field 'mTextDeviceModel'", TextView.class);
    target.mTextDeviceProduct = Utils.findRequiredViewAsType(source, R.id.text_device_product, "field 'mTextDeviceProduct'", TextView.class);
    target.mTextSystemRelease = Utils.findRequiredViewAsType(source, R.id.text_system_release, "field 'mTextSystemRelease'", TextView.class);
    target.mTextDespositeData = Utils.findRequiredViewAsType(source, R.id.desposite_data, "field 'mTextDespositeData'", TextView.class);
    target.mTextMemoryData = Utils.findRequiredViewAsType(source, R.id.memory_data, "field 'mTextMemoryData'", TextView.class);
    target.mTextBatteryData = Utils.findRequiredViewAsType(source, R.id.battery_data, "field 'mTextBatteryData'", TextView.class);
    target.mTextWifiData = Utils.findRequiredViewAsType(source, R.id.wifi_data, "field 'mTextWifiData'", TextView.class);
    // Clickable views are fetched once, untyped, so the same view serves both the typed field cast
    // and the listener.
    view = Utils.findRequiredView(source, R.id.container_Speedup_cpu, "field 'mDespositeSpeedup' and method 'clickDespositeSpeedup'");
    target.mDespositeSpeedup = Utils.castView(view, R.id.container_Speedup_cpu, "field 'mDespositeSpeedup'", ConstraintLayout.class);
    viewDespositeSpeedup = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so one double tap
    // cannot run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDespositeSpeedup();
      }
    });
    // Same pattern for the memory container, bound to clickMemoryClean.
    view = Utils.findRequiredView(source, R.id.container_clean_memory, "field 'mMemoryClean' and method 'clickMemoryClean'");
    target.mMemoryClean = Utils.castView(view, R.id.container_clean_memory, "field 'mMemoryClean'", ConstraintLayout.class);
    viewMemoryClean = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMemoryClean();
      }
    });
    // Same pattern for the power-saving container, bound to clickBatterySave.
    view = Utils.findRequiredView(source, R.id.container_save_power, "field 'mBatterySave' and method 'clickBatterySave'");
    target.mBatterySave = Utils.castView(view, R.id.container_save_power, "field 'mBatterySave'", ConstraintLayout.class);
    viewBatterySave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBatterySave();
      }
    });
    // Same pattern for the Wi-Fi container, bound to clickWifiSpeedup.
    view = Utils.findRequiredView(source, R.id.container_speedup_wifi, "field 'mWifiSpeedup' and method 'clickWifiSpeedup'");
    target.mWifiSpeedup = Utils.castView(view, R.id.container_speedup_wifi, "field 'mWifiSpeedup'", ConstraintLayout.class);
    viewWifiSpeedup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickWifiSpeedup();
      }
    });
    // The bar image has no click handler, so it needs only the typed lookup.
    target.mImageBar = Utils.findRequiredViewAsType(source, R.id.image_bar, "field 'mImageBar'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemInfoShowFragemnt target = this.target;
    // Guards against a second unbind, which would otherwise call setOnClickListener on view
    // references already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later unbind call hits the guard above.
    this.target = null;

    // Nulling the fields stops the fragment from holding its old views once they are unbound.
    target.mProgressBarDesposit = null;
    target.mProgressBarMempry = null;
    target.mProgressBarBattery = null;
    target.mTextDeviceBrand = null;
    target.mTextDeviceModel = null;
    target.mTextDeviceProduct = null;
    target.mTextSystemRelease = null;
    target.mTextDespositeData = null;
    target.mTextMemoryData = null;
    target.mTextBatteryData = null;
    target.mTextWifiData = null;
    target.mDespositeSpeedup = null;
    target.mMemoryClean = null;
    target.mBatterySave = null;
    target.mWifiSpeedup = null;
    target.mImageBar = null;

    // Removing the listeners drops the views' references to the anonymous classes that call into
    // the fragment.
    viewDespositeSpeedup.setOnClickListener(null);
    viewDespositeSpeedup = null;
    viewMemoryClean.setOnClickListener(null);
    viewMemoryClean = null;
    viewBatterySave.setOnClickListener(null);
    viewBatterySave = null;
    viewWifiSpeedup.setOnClickListener(null);
    viewWifiSpeedup = null;
  }
}

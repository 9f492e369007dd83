/*
 * Copies twenty views from an inflated layout into fields of a MainFragment3 and later clears them
 * again. The constructor looks up each id under the source view and stores the typed result
 * straight into the fragment's field. unbind reverses this by nulling every field and dropping its
 * own reference to the fragment. The two calls pair up: construct once when the view exists, then
 * unbind exactly once when it goes away.
 */
package com.security.antivirus.booster.master.ui.main.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.security.antivirus.booster.master.R;

/**
 * Holds no views of its own; every binding lives in the target fragment's fields, so unbinding
 * only has to null those fields.
 */
public class MainFragment3_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the binding as spent.
   */
  private MainFragment3 target;

  /**
   * Each lookup fails fast: findRequiredViewAsType throws if the id is absent under source or the
   * view is not of the given class. The quoted string names the field in that error message.
   */
  @UiThread
  public MainFragment3_ViewBinding(MainFragment3 target, View source) {
    this.target = target;

    target.mVolution = Utils.findRequiredViewAsType(source, R.id.main_volution, "field 'mVolution'", ImageView.class);
    target.mMainAroundOne = Utils.findRequiredViewAsType(source, R.id.main_around_001, "field 'mMainAroundOne'", ImageView.class);
    target.mMainAroundTwo = Utils.findRequiredViewAsType(source, R.id.main_around_002, "field 'mMainAroundTwo'", ImageView.class);
    target.mMainAroundThree = Utils.findRequiredViewAsType(source, R.id.main_around_003, "field 'mMainAroundThree'", ImageView.class);
    target.mMainRing = Utils.findRequiredViewAsType(source, R.id.main_ring, "field 'mMainRing'", ImageView.class);
    // The id is main_button, but the field keeps its own spelling main_buttom; both strings must
    // match their declarations exactly.
    target.main_buttom = Utils.findRequiredViewAsType(source, R.id.main_button, "field 'main_buttom'", ImageView.class);
    target.tv_maingrade = Utils.findRequiredViewAsType(source, R.id.tv_maingrade, "field 'tv_maingrade'", TextView.class);
    target.textHintJunk = Utils.findRequiredViewAsType(source, R.id.text_hint_junk, "field 'textHintJunk'", TextView.class);
    target.textHintMemory = Utils.findRequiredViewAsType(source, R.id.text_hint_memory, "field 'textHintMemory'", TextView.class);
    target.textHintVirusNum = Utils.findRequiredViewAsType(source, R.id.text_hint_virus_num, "field 'textHintVirusNum'", TextView.class);
    target.mClean = Utils.findRequiredViewAsType(source, R.id.main_clean, "field 'mClean'", RelativeLayout.class);
    target.mBoost = Utils.findRequiredViewAsType(source, R.id.main_boost, "field 'mBoost'", RelativeLayout.class);
    target.mBattery = Utils.findRequiredViewAsType(source, R.id.main_battery, "field 'mBattery'", RelativeLayout.class);
    target.mCpu = Utils.findRequiredViewAsType(source, R.id.main_cpu, "field 'mCpu'", RelativeLayout.class);
    // The only ConstraintLayout here; a layout change to another container type would make this
    // lookup throw.
    target.mVirus = Utils.findRequiredViewAsType(source, R.id.main_virus, "field 'mVirus'", ConstraintLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
    target.textAppName = Utils.findRequiredViewAsType(source, R.id.main_app_name, "field 'textAppName'", TextView.class);
    target.textStatus = Utils.findRequiredViewAsType(source, R.id.main_scan_tv, "field 'textStatus'", TextView.class);
    target.btnCloseAd = Utils.findRequiredViewAsType(source, R.id.btn_close_ad, "field 'btnCloseAd'", ImageView.class);
    // Typed as the generic ViewGroup, so any container type in the layout satisfies this lookup.
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.container_ad, "field 'adContainer'", ViewGroup.class);
  }

  /**
   * Calling this a second time throws instead of silently doing nothing.
   */
  @Override
  @CallSuper
  public void unbind() {
    MainFragment3 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the guard above trips on any later call even if
    // nulling a field were to fail.
    this.target = null;

    // Nulling every field lets the view tree be collected while the fragment object lives on;
    // fragment code must null-check these afterwards.
    target.mVolution = null;
    target.mMainAroundOne = null;
    target.mMainAroundTwo = null;
    target.mMainAroundThree = null;
    target.mMainRing = null;
    target.main_buttom = null;
    target.tv_maingrade = null;
    target.textHintJunk = null;
    target.textHintMemory = null;
    target.textHintVirusNum = null;
    target.mClean = null;
    target.mBoost = null;
    target.mBattery = null;
    target.mCpu = null;
    target.mVirus = null;
    target.title = null;
    target.textAppName = null;
    target.textStatus = null;
    target.btnCloseAd = null;
    target.adContainer = null;
  }
}

/*
 * Connects a SettingActivity to its layout. It fills the switch and consent-row fields and gives
 * the switch a checked-change listener. It gives seven rows debounced click listeners that call
 * the matching activity methods. It keeps each of those eight views so unbind can detach them
 * once.
 */
package com.security.antivirus.booster.master.ui.setting;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.security.antivirus.booster.master.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View viewRealSwitch;

  private View viewGdpr;

  private View viewUpdate;

  private View viewRate;

  private View viewFeedback;

  private View viewPrivacy;

  private View viewUser;

  private View viewAbout;

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // The switch id serves both the field and clickReal, so a missing id or a view that isn't a
    // SwitchCompat throws with both named.
    view = Utils.findRequiredView(source, R.id.real_switch, "field 'mRealSwitch' and method 'clickReal'");
    target.mRealSwitch = Utils.castView(view, R.id.real_switch, "field 'mRealSwitch'", SwitchCompat.class);
    viewRealSwitch = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.clickReal(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.gdpr_layout, "field 'mGdprLayout' and method 'clickGdpr'");
    target.mGdprLayout = Utils.castView(view, R.id.gdpr_layout, "field 'mGdprLayout'", RelativeLayout.class);
    viewGdpr = view;
    // The remaining rows use DebouncingOnClickListener, which drops clicks that arrive before the
    // previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickGdpr();
      }
    });
    // These rows only need a click handler, so the view is looked up but not stored on the
    // activity.
    view = Utils.findRequiredView(source, R.id.update_layout, "method 'clickUpdate'");
    viewUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickUpdate();
      }
    });
    view = Utils.findRequiredView(source, R.id.rate_layout, "method 'clickRate'");
    viewRate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickRate();
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_layout, "method 'clickFeedback'");
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickFeedback();
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_layout, "method 'clickPrivacy'");
    viewPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickPrivacy();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_layout, "method 'clickUser'");
    viewUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickUser();
      }
    });
    view = Utils.findRequiredView(source, R.id.about_layout, "method 'clickAbout'");
    viewAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAbout();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before anything else, so a second unbind fails at the null check.
    this.target = null;

    // Only the two fields the activity declares are nulled; the other views are held here.
    target.mRealSwitch = null;
    target.mGdprLayout = null;

    ((CompoundButton) viewRealSwitch).setOnCheckedChangeListener(null);
    viewRealSwitch = null;
    viewGdpr.setOnClickListener(null);
    viewGdpr = null;
    viewUpdate.setOnClickListener(null);
    viewUpdate = null;
    viewRate.setOnClickListener(null);
    viewRate = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    viewPrivacy.setOnClickListener(null);
    viewPrivacy = null;
    viewUser.setOnClickListener(null);
    viewUser = null;
    viewAbout.setOnClickListener(null);
    viewAbout = null;
  }
}

/*
 * Connects a MineFragment to its inflated root view. It fills the days label and ad container
 * fields and wires the update, about and feedback rows to the fragment's click methods. It keeps
 * those three rows so unbind can detach their listeners.
 */
package com.security.antivirus.booster.master.ui.setting;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.security.antivirus.booster.master.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  private View viewUpdate;

  private View viewAbout;

  private View viewFeedback;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has the wrong type, so the
    // layout must contain all five ids.
    target.textDays = Utils.findRequiredViewAsType(source, R.id.textDays, "field 'textDays'", TextView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'mContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.update_layout, "method 'clickUpdate'");
    viewUpdate = view;
    // Debounced listeners drop clicks that arrive before the previous one is handled, so a double
    // tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickUpdate();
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
    view = Utils.findRequiredView(source, R.id.feedback_layout, "method 'clickFeedback'");
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickFeedback();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before anything else means a repeated unbind throws at the check rather than
    // clearing twice.
    this.target = null;

    target.textDays = null;
    target.mContainer = null;

    viewUpdate.setOnClickListener(null);
    viewUpdate = null;
    viewAbout.setOnClickListener(null);
    viewAbout = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
  }
}

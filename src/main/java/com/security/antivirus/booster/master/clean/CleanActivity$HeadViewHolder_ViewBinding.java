/*
 * Wires CleanActivity.HeadViewHolder to its header views: the constructor looks up three ids in
 * the source view and stores each typed view in the holder, and unbind clears those fields and its
 * own target reference.
 */
package com.security.antivirus.booster.master.clean;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.security.antivirus.booster.master.R;

public class CleanActivity$HeadViewHolder_ViewBinding implements Unbinder {
  private CleanActivity.HeadViewHolder target;

  @UiThread
  public CleanActivity$HeadViewHolder_ViewBinding(CleanActivity.HeadViewHolder target, View source) {
    this.target = target;

    // Required lookups fail with an error naming the quoted field when the id is absent, so a
    // layout without these ids cannot bind.
    target.mScanSizeView = Utils.findRequiredViewAsType(source, R.id.common_collapsing_size_textview, "field 'mScanSizeView'", TextView.class);
    target.mScanUnitView = Utils.findRequiredViewAsType(source, R.id.common_collapsing_unit_textview, "field 'mScanUnitView'", TextView.class);
    target.mScanTopView = Utils.findRequiredViewAsType(source, R.id.clean_scan_top_layout, "field 'mScanTopView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CleanActivity.HeadViewHolder target = this.target;
    // target is nulled next, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScanSizeView = null;
    target.mScanUnitView = null;
    target.mScanTopView = null;
  }
}

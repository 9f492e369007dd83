/*
 * Butter Knife binding for NotifyManagerFragment. It finds the recycler, the empty-info view and
 * the clean button, and routes clean-button clicks to clickClean through a debouncing listener.
 * unbind clears the fields and the listener; it works once per binding, and a second call throws
 * IllegalStateException.
 */
package com.module.notifymodule.ui.manager;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.module.notifymodule.R;

public class NotifyManagerFragment_ViewBinding implements Unbinder {
  private NotifyManagerFragment target;

  /**
   * Kept apart from target.mCleanBtn so unbind can still remove the listener after the target's
   * fields are cleared.
   */
  private View mCleanView;

  @UiThread
  public NotifyManagerFragment_ViewBinding(final NotifyManagerFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.notify_manager_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mNoInfoView = Utils.findRequiredView(source, R.id.common_no_info_layout, "field 'mNoInfoView'");
    View view;
    // One lookup serves both the field and the click method; the description names both, so a
    // missing view reports every binding that needed it.
    view = Utils.findRequiredView(source, R.id.notify_manager_clean_layout, "field 'mCleanBtn' and method 'clickClean'");
    target.mCleanBtn = Utils.castView(view, R.id.notify_manager_clean_layout, "field 'mCleanBtn'", ImageView.class);
    mCleanView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // released, in addition to the fragment's mCleaning guard.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClean();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NotifyManagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mNoInfoView = null;
    target.mCleanBtn = null;

    // Removing the listener ends the reference from the view to the fragment.
    mCleanView.setOnClickListener(null);
    mCleanView = null;
  }
}

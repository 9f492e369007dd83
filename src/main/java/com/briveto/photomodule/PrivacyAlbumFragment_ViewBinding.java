/*
 * Puts PrivacyAlbumFragment's recycler view and bottom bar into its fields and sends clicks on the
 * bottom cancel and delete buttons to cancel and delete. unbind clears those fields and listeners.
 * The two buttons have no fields in the fragment, so their views are held here only for unbind.
 */
package com.briveto.photomodule;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PrivacyAlbumFragment_ViewBinding implements Unbinder {
  private PrivacyAlbumFragment target;

  private View viewCancel;

  private View viewDelete;

  @UiThread
  public PrivacyAlbumFragment_ViewBinding(final PrivacyAlbumFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException if the id is absent or the view is not of the given
    // class.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.folder_recy, "field 'mRecyclerView'", RecyclerView.class);
    target.mBottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'mBottom'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.bottom_cancel, "method 'cancel'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.bottom_delete, "method 'delete'");
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacyAlbumFragment target = this.target;
    // Guards against a second unbind: target is cleared before any field, so a repeat call fails
    // at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mBottom = null;

    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
  }
}

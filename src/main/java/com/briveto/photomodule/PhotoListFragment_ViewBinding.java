/*
 * Binds the fragment's button and grid by id and wires the button's clicks to hide(). The button
 * view is kept so unbind can remove its click listener; unbind nulls both fields and the kept
 * view, and a second call throws IllegalStateException.
 */
package com.briveto.photomodule;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PhotoListFragment_ViewBinding implements Unbinder {
  private PhotoListFragment target;
  private View viewSelect;
  @UiThread
  public PhotoListFragment_ViewBinding(final PhotoListFragment target, View source) {
    this.target = target;
    View view;
    view = Utils.findRequiredView(source, R.id.photo_select, "field 'mButton' and method 'hide'");
    target.mButton = Utils.castView(view, R.id.photo_select, "field 'mButton'", Button.class);
    viewSelect = view;
    // Repeat clicks that come before the debouncer resets are ignored, so a fast double tap calls
    // hide once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.hide();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.photo_recy, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mButton = null;
    target.mRecyclerView = null;
    viewSelect.setOnClickListener(null);
    viewSelect = null;
  }
}

/*
 * Connects PrivacyAlbumActivity's layout to the activity. The constructor puts the group, edit,
 * select-all and add views into its fields and routes clicks on edit, select-all, add and back to
 * its methods; unbind undoes all of it. The click views are held in private fields only so unbind
 * can clear their listeners.
 */
package com.briveto.photomodule;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PrivacyAlbumActivity_ViewBinding implements Unbinder {
  private PrivacyAlbumActivity target;

  private View viewEdit;

  private View viewAllSelect;

  private View viewAdd;

  private View viewBack;

  @UiThread
  public PrivacyAlbumActivity_ViewBinding(final PrivacyAlbumActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException, quoting the description string, if the id is missing from the
    // layout or the view has the wrong type.
    target.mGroup = Utils.findRequiredViewAsType(source, R.id.album_group, "field 'mGroup'", Group.class);
    view = Utils.findRequiredView(source, R.id.edit, "field 'mEdit' and method 'edit'");
    target.mEdit = Utils.castView(view, R.id.edit, "field 'mEdit'", ImageView.class);
    viewEdit = view;
    // The debouncing listener ignores further clicks until the next main-loop pass after one is
    // handled, so a quick double tap runs edit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.edit();
      }
    });
    view = Utils.findRequiredView(source, R.id.all_select, "field 'mAll' and method 'allSelect'");
    target.mAll = Utils.castView(view, R.id.all_select, "field 'mAll'", TextView.class);
    viewAllSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allSelect();
      }
    });
    view = Utils.findRequiredView(source, R.id.add, "field 'mAdd' and method 'addPhoto'");
    target.mAdd = Utils.castView(view, R.id.add, "field 'mAdd'", ImageView.class);
    viewAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addPhoto();
      }
    });
    // Back has no field in the activity, so only the view reference needed by unbind is stored.
    view = Utils.findRequiredView(source, R.id.back, "method 'onBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacyAlbumActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGroup = null;
    target.mEdit = null;
    target.mAll = null;
    target.mAdd = null;

    viewEdit.setOnClickListener(null);
    viewEdit = null;
    viewAllSelect.setOnClickListener(null);
    viewAllSelect = null;
    viewAdd.setOnClickListener(null);
    viewAdd = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}

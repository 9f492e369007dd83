/*
 * Puts PrivacyDetailActivity's pager and counter text into its fields and routes clicks on back,
 * delete and unhide to the methods of the same names. unbind clears the two fields and the three
 * listeners. The click views have no fields in the activity, so this class keeps them only for
 * unbind.
 */
package com.briveto.photomodule;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briveto.photomodule.photoview.HackyViewPager;

public class PrivacyDetailActivity_ViewBinding implements Unbinder {
  private PrivacyDetailActivity target;

  private View viewBack;

  private View viewDelete;

  private View viewUnhide;

  @UiThread
  public PrivacyDetailActivity_ViewBinding(final PrivacyDetailActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the field if the layout lacks detail_vp or that view is
    // not a HackyViewPager.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.detail_vp, "field 'mViewPager'", HackyViewPager.class);
    target.mNumber = Utils.findRequiredViewAsType(source, R.id.number, "field 'mNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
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
    view = Utils.findRequiredView(source, R.id.bottom_unhide, "method 'unhide'");
    viewUnhide = view;
    // Debounced like the other two, so a quick double tap opens at most one move confirmation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.unhide();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacyDetailActivity target = this.target;
    // Calling unbind twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mNumber = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewUnhide.setOnClickListener(null);
    viewUnhide = null;
  }
}

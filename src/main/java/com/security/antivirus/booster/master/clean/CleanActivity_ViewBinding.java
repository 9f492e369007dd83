/*
 * Wires CleanActivity's view fields to views found by id in a source view, and routes clicks on
 * the clean button to the activity's onCleanClick. The constructor does every lookup and registers
 * the listener at once. unbind nulls the same fields and detaches the listener. It may run only
 * once, because the cleared target doubles as the marker for a second call.
 */
package com.security.antivirus.booster.master.clean;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.security.antivirus.booster.master.R;
import com.security.antivirus.booster.master.clean.widget.FloatTitleExpandableListView;

public class CleanActivity_ViewBinding implements Unbinder {
  private CleanActivity target;

  /**
   * Held apart from target.mCleanButton so unbind can still remove the click listener after the
   * activity's field has been nulled.
   */
  private View cleanButtonView;

  @UiThread
  public CleanActivity_ViewBinding(final CleanActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.clean_scan_recycler, "field 'mRecyclerView'", FloatTitleExpandableListView.class);
    // One lookup serves both the button field and the click handler, so the message names both in
    // case the id is missing.
    view = Utils.findRequiredView(source, R.id.clean_scan_clean_btn, "field 'mCleanButton' and method 'onCleanClick'");
    target.mCleanButton = Utils.castView(view, R.id.clean_scan_clean_btn, "field 'mCleanButton'", Button.class);
    cleanButtonView = view;
    // Butter Knife's debouncing listener ignores further clicks until the main thread has handled
    // the current one, so a quick double tap calls onCleanClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCleanClick();
      }
    });
    target.mCleanBtnWrapper = Utils.findRequiredViewAsType(source, R.id.clean_scan_clean_btn_wrapper, "field 'mCleanBtnWrapper'", ViewGroup.class);
    target.mCleanLayout = Utils.findRequiredView(source, R.id.clean_cleanning_layout, "field 'mCleanLayout'");
    target.mCleanRecyclerView = Utils.findRequiredViewAsType(source, R.id.clean_clean_recycler, "field 'mCleanRecyclerView'", RecyclerView.class);
    target.mEndLayout = Utils.findRequiredViewAsType(source, R.id.end_fragment, "field 'mEndLayout'", FrameLayout.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.clean_layout, "field 'layout'", ConstraintLayout.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.clean_toolbar, "field 'mToolBar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CleanActivity target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of reaching the
    // already-nulled button view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mCleanButton = null;
    target.mCleanBtnWrapper = null;
    target.mCleanLayout = null;
    target.mCleanRecyclerView = null;
    target.mEndLayout = null;
    target.layout = null;
    target.mToolBar = null;

    // Detaching the listener drops the anonymous class's hold on the activity through the button.
    cleanButtonView.setOnClickListener(null);
    cleanButtonView = null;
  }
}

/*
 * Binds the views of a BigFileListActivity layout to its fields and wires the clean button's
 * clicks to deleteAll; unbind undoes both. The button is kept in cleanButtonView so that its
 * listener can be removed later, and a second unbind throws.
 */
package com.module.spaceclean.ui.main;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.module.spaceclean.R;

public class BigFileListActivity_ViewBinding implements Unbinder {
  private BigFileListActivity target;

  /**
   * The only reference to the clean button held here, needed so that unbind can detach its click
   * listener.
   */
  private View cleanButtonView;

  @UiThread
  public BigFileListActivity_ViewBinding(final BigFileListActivity target, View source) {
    this.target = target;

    View view;
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'mToolBar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.picture_cache_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mCheckAll = Utils.findRequiredViewAsType(source, R.id.picture_check_all, "field 'mCheckAll'", AppCompatCheckBox.class);
    // Found once as a plain View and then cast to TextView, because the same view serves both the
    // mCleanTv field and the click handler.
    view = Utils.findRequiredView(source, R.id.picture_cache_btn, "field 'mCleanTv' and method 'deleteAll'");
    target.mCleanTv = Utils.castView(view, R.id.picture_cache_btn, "field 'mCleanTv'", TextView.class);
    cleanButtonView = view;
    // ButterKnife's debouncing listener ignores clicks that follow the first until its re-enable
    // runs on the main thread, which keeps a quick double tap from calling deleteAll twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deleteAll(v);
      }
    });
    target.mEmptyTv = Utils.findRequiredViewAsType(source, R.id.cache_photo_empty_tv, "field 'mEmptyTv'", TextView.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.cache_photo_content, "field 'mContentLayout'", ConstraintLayout.class);
    target.tv_pic_cache_slelectall = Utils.findRequiredViewAsType(source, R.id.pic_cache_selectall, "field 'tv_pic_cache_slelectall'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BigFileListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mRecyclerView = null;
    target.mCheckAll = null;
    target.mCleanTv = null;
    target.mEmptyTv = null;
    target.mContentLayout = null;
    target.tv_pic_cache_slelectall = null;
    target.mProgressBar = null;

    // Removing the listener drops the anonymous class's hold on target, which unbind has just
    // released.
    cleanButtonView.setOnClickListener(null);
    cleanButtonView = null;
  }
}

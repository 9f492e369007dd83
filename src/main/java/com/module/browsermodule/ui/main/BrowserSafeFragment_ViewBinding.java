/*
 * Connects BrowserSafeFragment's view fields to the views in its layout. The constructor finds
 * each view by id in the root view and checks its type, failing with an error that names the field
 * if either check fails. The search text view also gets a debounced click listener that calls
 * clickSearch. unbind clears every field and that listener, and may run only once.
 */
package com.module.browsermodule.ui.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.module.browsermodule.R;
import com.module.browsermodule.ui.main.widget.SearchLayout;
import com.module.browsermodule.ui.main.widget.StickyLayout;
import com.module.browsermodule.widget.bgabanner.BGABanner;

public class BrowserSafeFragment_ViewBinding implements Unbinder {
  private BrowserSafeFragment target;

  /**
   * Kept so unbind can detach the click listener set on the search text view.
   */
  private View viewSearchTv;

  @UiThread
  public BrowserSafeFragment_ViewBinding(final BrowserSafeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the
    // description string names the field in that error.
    target.mTransitionsContainer = Utils.findRequiredViewAsType(source, R.id.browser_safe_layout, "field 'mTransitionsContainer'", ViewGroup.class);
    target.mHeaderBanner = Utils.findRequiredViewAsType(source, R.id.browser_safe_header_banner, "field 'mHeaderBanner'", BGABanner.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.common_content, "field 'mContentLayout'", LinearLayout.class);
    target.mContentBanner = Utils.findRequiredViewAsType(source, R.id.browser_safe_content_banner, "field 'mContentBanner'", BGABanner.class);
    target.mStickyLayout = Utils.findRequiredViewAsType(source, R.id.browser_safe_sticky_layout, "field 'mStickyLayout'", StickyLayout.class);
    view = Utils.findRequiredView(source, R.id.browser_safe_search_tv, "field 'mSearchTv' and method 'clickSearch'");
    target.mSearchTv = Utils.castView(view, R.id.browser_safe_search_tv, "field 'mSearchTv'", TextView.class);
    viewSearchTv = view;
    // The debouncing listener suppresses rapid repeat taps, so clickSearch runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSearch();
      }
    });
    target.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.browser_safe_search_layout, "field 'mSearchLayout'", SearchLayout.class);
    target.groupClear = Utils.findRequiredViewAsType(source, R.id.group_clear, "field 'groupClear'", Group.class);
    target.imgBottom1 = Utils.findRequiredViewAsType(source, R.id.img_bottom1, "field 'imgBottom1'", ImageView.class);
    target.imgBottom2 = Utils.findRequiredViewAsType(source, R.id.img_bottom2, "field 'imgBottom2'", ImageView.class);
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", ImageView.class);
    target.imgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'imgBg'", ImageView.class);
    target.recyclerBookmark = Utils.findRequiredViewAsType(source, R.id.recycler_bookmark, "field 'recyclerBookmark'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrowserSafeFragment target = this.target;
    // Because target is set to null here, a second unbind fails at this check instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTransitionsContainer = null;
    target.mHeaderBanner = null;
    target.mContentLayout = null;
    target.mContentBanner = null;
    target.mStickyLayout = null;
    target.mSearchTv = null;
    target.mSearchLayout = null;
    target.groupClear = null;
    target.imgBottom1 = null;
    target.imgBottom2 = null;
    target.imgLogo = null;
    target.imgBg = null;
    target.recyclerBookmark = null;

    // Detaching the listener drops its reference to the fragment, so a later tap cannot reach an
    // unbound fragment.
    viewSearchTv.setOnClickListener(null);
    viewSearchTv = null;
  }
}

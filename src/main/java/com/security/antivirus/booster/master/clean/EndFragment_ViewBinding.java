/*
 * Looks up eight views of EndFragment's layout by id and stores them in its fields, failing during
 * lookup if an id is missing or its view has the wrong type. unbind clears the same fields and the
 * stored target, and throws if it is called again.
 */
package com.security.antivirus.booster.master.clean;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.security.antivirus.booster.master.R;

public class EndFragment_ViewBinding implements Unbinder {
  private EndFragment target;

  @UiThread
  public EndFragment_ViewBinding(EndFragment target, View source) {
    // Kept only so unbind can reach the fragment's fields; nulling it afterwards marks the binding
    // as spent.
    this.target = target;

    target.mGifImg = Utils.findRequiredViewAsType(source, R.id.end_gif_img, "field 'mGifImg'", ImageView.class);
    target.mGifTv = Utils.findRequiredViewAsType(source, R.id.end_gif_tv, "field 'mGifTv'", TextView.class);
    target.mGifLayout = Utils.findRequiredViewAsType(source, R.id.end_gif_layout, "field 'mGifLayout'", LinearLayout.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.end_content_layout, "field 'mContentLayout'", FrameLayout.class);
    target.mContentRecycler = Utils.findRequiredViewAsType(source, R.id.end_content_recycler, "field 'mContentRecycler'", RecyclerView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.native_container, "field 'mContainer'", FrameLayout.class);
    target.textMain = Utils.findRequiredViewAsType(source, R.id.end_top_title, "field 'textMain'", TextView.class);
    target.textBottom = Utils.findRequiredViewAsType(source, R.id.textBottom, "field 'textBottom'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EndFragment target = this.target;
    // A null target means unbind already ran, so a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the view tree, so the fragment no
    // longer holds those views.
    target.mGifImg = null;
    target.mGifTv = null;
    target.mGifLayout = null;
    target.mContentLayout = null;
    target.mContentRecycler = null;
    target.mContainer = null;
    target.textMain = null;
    target.textBottom = null;
  }
}

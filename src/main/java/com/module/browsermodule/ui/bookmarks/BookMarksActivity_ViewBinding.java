/*
 * Fills BookMarksActivity's toolbar, edit image, edit text and back layout fields with views found
 * by id, and sends clicks on the last three to clickEditImg, clickEditText and clickBackLayout.
 * Each clickable view is also kept in a field so unbind can detach its listener. unbind clears all
 * of this and can run only once per binding.
 */
package com.module.browsermodule.ui.bookmarks;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.module.browsermodule.R;

public class BookMarksActivity_ViewBinding implements Unbinder {
  private BookMarksActivity target;

  private View editImgView;
  private View editTextView;
  private View backLayoutView;

  @UiThread
  public BookMarksActivity_ViewBinding(BookMarksActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing from the layout, and the quoted description
    // names the field in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.bookmarks_edit_img, "field 'mBookMarksEdtImg' and method 'clickEditImg'");
    target.mBookMarksEdtImg = Utils.castView(view, R.id.bookmarks_edit_img, "field 'mBookMarksEdtImg'", ImageView.class);
    editImgView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not run the action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEditImg();
      }
    });
    view = Utils.findRequiredView(source, R.id.bookmarks_edit_text, "field 'mBookMarksEdtText' and method 'clickEditText'");
    target.mBookMarksEdtText = Utils.castView(view, R.id.bookmarks_edit_text, "field 'mBookMarksEdtText'", TextView.class);
    editTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEditText();
      }
    });
    view = Utils.findRequiredView(source, R.id.browse_toolbar_back_flyt, "field 'mBackFlyt' and method 'clickBackLayout'");
    target.mBackFlyt = Utils.castView(view, R.id.browse_toolbar_back_flyt, "field 'mBackFlyt'", FrameLayout.class);
    backLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBackLayout();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BookMarksActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws here instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mBookMarksEdtImg = null;
    target.mBookMarksEdtText = null;
    target.mBackFlyt = null;

    // Removing the listeners ends the anonymous listeners' hold on the activity.
    editImgView.setOnClickListener(null);
    editImgView = null;
    editTextView.setOnClickListener(null);
    editTextView = null;
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
  }
}

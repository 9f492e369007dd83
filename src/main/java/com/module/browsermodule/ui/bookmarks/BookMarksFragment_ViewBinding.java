/*
 * Finds the fragment's list, cancel and delete layouts, container, empty-state text and list
 * wrapper by id and stores each in its field. Only cancel and delete get click listeners, which
 * forward to clickCancle and clickDelete. unbind nulls every field and detaches both listeners,
 * and a second call throws.
 */
package com.module.browsermodule.ui.bookmarks;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.module.browsermodule.R;

public class BookMarksFragment_ViewBinding implements Unbinder {
  private BookMarksFragment target;

  private View cancelView;
  private View deleteView;

  @UiThread
  public BookMarksFragment_ViewBinding(final BookMarksFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the field's name if its id is missing, so the layout must
    // keep all six ids.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.browser_bookmarks_recyview, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.bookmarks_cancle_llyt, "field 'mCancleLlytView' and method 'clickCancle'");
    target.mCancleLlytView = Utils.castView(view, R.id.bookmarks_cancle_llyt, "field 'mCancleLlytView'", LinearLayout.class);
    cancelView = view;
    // Debouncing drops a quick second tap, so one press cannot run cancel or delete twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCancle();
      }
    });
    view = Utils.findRequiredView(source, R.id.bookmarks_delete_llyt, "field 'mDeleteLlytView' and method 'clickDelete'");
    target.mDeleteLlytView = Utils.castView(view, R.id.bookmarks_delete_llyt, "field 'mDeleteLlytView'", LinearLayout.class);
    // Kept so unbind can remove this listener later.
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickDelete();
      }
    });
    target.mContainerLlytView = Utils.findRequiredViewAsType(source, R.id.bookmarks_container_llyt, "field 'mContainerLlytView'", LinearLayout.class);
    target.mBookMarksNoItemTextView = Utils.findRequiredViewAsType(source, R.id.browser_bookmarks_no_item_textview, "field 'mBookMarksNoItemTextView'", TextView.class);
    target.mBookMarksRlyt = Utils.findRequiredViewAsType(source, R.id.browser_bookmarks_rlyt, "field 'mBookMarksRlyt'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookMarksFragment target = this.target;
    // target is nulled before the fields are cleared, so any later unbind call fails this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mCancleLlytView = null;
    target.mDeleteLlytView = null;
    target.mContainerLlytView = null;
    target.mBookMarksNoItemTextView = null;
    target.mBookMarksRlyt = null;

    // Removing the listeners ends the anonymous listeners' hold on the fragment.
    cancelView.setOnClickListener(null);
    cancelView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}

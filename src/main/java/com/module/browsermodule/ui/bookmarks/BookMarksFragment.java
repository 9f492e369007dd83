/*
 * Shows saved bookmarks in a vertical list and lets the user select and delete them. The presenter
 * loads bookmarks on each resume and drops its subscriptions on pause; results reach
 * showBookmarks, which copies them and attaches the adapter. Edit mode shows a bottom bar with
 * cancel and delete, lifts the list by the bar's height, and makes the host swap its toolbar
 * controls, so the host must be BookMarksActivity.
 */
package com.module.browsermodule.ui.bookmarks;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.module.browsermodule.R;
import com.module.browsermodule.R2;
import com.module.browsermodule.model.BookmarkItem;
import com.module.browsermodule.repository.SearchRepositoryImpl;
import com.module.browsermodule.ui.bookmarks.adapter.BookmarkAdapter;
import com.module.browsermodule.ui.bookmarks.presenter.BookmarkContract;
import com.module.browsermodule.ui.bookmarks.presenter.BookmarkPresenter;
import com.module.browsermodule.ui.search.BrowseSearchActivity;
import com.briveto.base.ui.base.BasePresenter;
import com.briveto.base.ui.base.BasePresenterFragment;
import com.briveto.basemodule.helper.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class BookMarksFragment extends BasePresenterFragment
    implements BookmarkAdapter.OnBookmarkClickListener, BookmarkContract.View2 {

  @BindView(R2.id.browser_bookmarks_recyview) RecyclerView mRecyclerView;
  @BindView(R2.id.bookmarks_cancle_llyt) LinearLayout mCancleLlytView;
  @BindView(R2.id.bookmarks_delete_llyt) LinearLayout mDeleteLlytView;
  @BindView(R2.id.bookmarks_container_llyt) LinearLayout mContainerLlytView;
  @BindView(R2.id.browser_bookmarks_no_item_textview) TextView mBookMarksNoItemTextView;
  @BindView(R2.id.browser_bookmarks_rlyt) RelativeLayout mBookMarksRlyt;

  private BookmarkAdapter adapter;
  /**
   * The fragment's own copy of the last loaded list; the adapter is given this list, and
   * enterEditMode checks its size.
   */
  private List<BookmarkItem> items = new ArrayList<>();
  private boolean isEditing;

  public BookMarksFragment() {
  }

  public static BookMarksFragment newInstance() {
    return new BookMarksFragment();
  }

  @Override protected int getLayoutId() {
    return R.layout.browse_bookmarket_layout;
  }

  @Override protected void initData() {
    mContainerLlytView.setVisibility(View.GONE);

    adapter = new BookmarkAdapter(getContext());
    adapter.setOnItemClickListener(this);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    mRecyclerView.setLayoutManager(layoutManager);
  }

  /**
   * Each resume starts a fresh load; onPause balances it by disposing subscriptions. Both casts
   * require the presenter to be a BookmarkPresenter.
   */
  @Override public void onResume() {
    super.onResume();
    ((BookmarkPresenter) presenter).loadBookmarks();
  }

  @Override public void onPause() {
    super.onPause();
    ((BookmarkPresenter) presenter).disposeSubscriptions();
  }

  /**
   * A null list changes nothing but still hides the loading indicator. An empty list shows the
   * no-item text, gives the toolbar back its edit image and collapses the bottom bar, which ends
   * edit mode.
   */
  @Override public void showBookmarks(List<BookmarkItem> items) {
    if (null != items) {
      if (items.size() == 0) {
        mBookMarksNoItemTextView.setVisibility(View.VISIBLE);
        ((BookMarksActivity) getActivity()).setEditVisible(true);

        setBottomMargin(0);
        mContainerLlytView.setVisibility(View.GONE);
      } else {
        mBookMarksNoItemTextView.setVisibility(View.GONE);
      }
      // Clearing first means a shorter result leaves no stale rows, e.g. a reload going from five
      // items to three shows just those three.
      this.items.clear();
      this.items.addAll(items);
      adapter.setBookmarks(this.items);
      mRecyclerView.setAdapter(adapter);
    }
    hideLoading();
  }

  @Override public void showLoading2() {
    super.showLoading();
  }

  @Override protected BasePresenter createPresenter() {
    return createBookmarkPresenter();
  }

  protected BookmarkPresenter createBookmarkPresenter() {
    return new BookmarkPresenter(new SearchRepositoryImpl(context), this);
  }

  /**
   * Leaves edit mode and clears every selection, then restores the toolbar edit image and
   * collapses the bottom bar with a zero margin.
   */
  @OnClick(R2.id.bookmarks_cancle_llyt) public void clickCancle() {
    adapter.setEditMode(false);
    adapter.setAllSelected(false);
    ((BookMarksActivity) getActivity()).setEditVisible(true);

    setBottomMargin(0);
    mContainerLlytView.setVisibility(View.GONE);
  }

  @OnClick(R2.id.bookmarks_delete_llyt) public void clickDelete() {
    List<BookmarkItem> items = adapter.getSelectedBookmarks();
    // Only a non-empty selection goes to the presenter; a null or empty one shows a toast instead,
    // and any exception from that toast is printed, not thrown.
    if (items != null && items.size() > 0) {
      ((BookmarkPresenter) presenter).filterBookmarks(items);
    } else {
      try {
        ToastHelper.instance.showToast(context,
            getString(R.string.browse_bookmarks_select_at_least_one));
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Opens the search screen for the tapped bookmark, then closes the host activity if it is still
   * attached.
   */
  @Override public void onBookmarkClick(BookmarkItem item) {
    BrowseSearchActivity.start(getContext(), item, false);
    if (getActivity() != null) {
      getActivity().finish();
    }
  }

  public void toggleEdit() {
    adapter.setAllSelected(!adapter.isAllSelected());
  }

  /**
   * The toolbar swap happens even for an empty list; the bottom bar then stays hidden and a toast
   * explains that there is nothing to edit.
   */
  public void enterEditMode() {
    isEditing = true;
    adapter.setEditMode(true);
    ((BookMarksActivity) getActivity()).setEditVisible(false);
    if (items != null && items.size() > 0) {
      // getDimension returns pixels as a float and the cast truncates, e.g. 198.6 becomes 198.
      setBottomMargin(
          (int) getContext().getResources().getDimension(R.dimen.layout_dimens_72));
      mContainerLlytView.setVisibility(View.VISIBLE);
      adapter.setEditMode(true);
    } else {
      setBottomMargin(0);
      mContainerLlytView.setVisibility(View.GONE);
      try {
        ToastHelper.instance.showToast(context,
            getString(R.string.browse_bookmarks_no_item));
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Requires the wrapper's layout params to be RelativeLayout.LayoutParams; setting them back
   * makes the new margin take effect.
   */
  public void setBottomMargin(int bottomMargin) {
    RelativeLayout.LayoutParams lp =
        (RelativeLayout.LayoutParams) mBookMarksRlyt.getLayoutParams();
    lp.bottomMargin = bottomMargin;
    mBookMarksRlyt.setLayoutParams(lp);
  }
}

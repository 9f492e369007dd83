/*
 * Hosts the bookmarks screen: it styles the toolbar, reuses or adds the bookmarks fragment, and
 * pairs it with a presenter backed by a search repository. Toolbar taps go to the fragment for
 * select-all or edit mode, or close the screen, and the fragment calls setEditVisible to swap the
 * two edit controls.
 */
package com.module.browsermodule.ui.bookmarks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.module.browsermodule.R;
import com.module.browsermodule.R2;
import com.module.browsermodule.repository.SearchRepositoryImpl;
import com.module.browsermodule.ui.bookmarks.presenter.BookmarkPresenter;
import com.briveto.base.ui.base.BaseActivity;
import com.briveto.basemodule.helper.FragmentUtils;
import com.briveto.basemodule.helper.StatusBarUtils;

public class BookMarksActivity extends BaseActivity {

  @BindView(R2.id.common_toolbar) Toolbar mToolbar;
  @BindView(R2.id.bookmarks_edit_img) ImageView mBookMarksEdtImg;
  @BindView(R2.id.bookmarks_edit_text) TextView mBookMarksEdtText;
  @BindView(R2.id.browse_toolbar_back_flyt) FrameLayout mBackFlyt;


  private BookMarksFragment fragment;

  public BookMarksActivity() {
  }

  /**
   * Android requires FLAG_ACTIVITY_NEW_TASK when the context is not an activity, because such a
   * context has no task to launch into.
   */
  public static void start(Context context) {
    Intent intent = new Intent(context, BookMarksActivity.class);
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }

  @Override protected int getLayoutId() {
    return R.layout.browse_bookmarks_activity;
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initFragment();
  }

  protected void initToolbar() {
    StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.browser_safe_status_bar_color));
    if (null != mToolbar) {
      // 0 is a fully transparent ARGB color.
      mToolbar.setBackgroundColor(0);
      mToolbar.setTitle(R.string.common_bookmarks);
      setSupportActionBar(mToolbar);
    }
  }

  protected void initFragment() {
    initToolbar();
    SearchRepositoryImpl repository = new SearchRepositoryImpl(this);
    // The container is checked first, so a fragment the FragmentManager restored after a
    // configuration change is reused instead of adding a second one.
    fragment =
        (BookMarksFragment) getSupportFragmentManager().findFragmentById(R.id.fm_bookmarks);

    if (null == fragment) {
      fragment = BookMarksFragment.newInstance();

      FragmentUtils.addFragment(getSupportFragmentManager(), fragment, R.id.fm_bookmarks);
    }
    // The presenter is built from the repository and the fragment, and this class keeps no
    // reference to it.
    new BookmarkPresenter(repository, fragment);
  }

  @OnClick(R2.id.bookmarks_edit_text) public void clickEditText() {
    fragment.toggleEdit();
  }

  @OnClick(R2.id.bookmarks_edit_img) public void clickEditImg() {
    fragment.enterEditMode();
  }

  @OnClick(R2.id.browse_toolbar_back_flyt) public void clickBackLayout() {
    finish();
  }

  /**
   * true shows the edit image and hides the edit text; false does the reverse, so exactly one of
   * the two is shown.
   */
  public void setEditVisible(boolean visible) {
    mBookMarksEdtImg.setVisibility(visible ? View.VISIBLE : View.GONE);
    mBookMarksEdtText.setVisibility(visible ? View.GONE : View.VISIBLE);
  }
}

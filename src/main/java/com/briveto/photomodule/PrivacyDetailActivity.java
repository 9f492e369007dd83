/*
 * Pages through a list of private photos starting at a given index and shows a one-based position
 * counter. The list and index come in an Intent built by start and read back in initViews. Delete
 * and unhide each ask for confirmation, then hand the visible photo to a LocalFileManager. Its
 * onDeleted or onMoved callback posts PhotosChangedEvent, drops that photo from the pager and
 * closes the screen once none remain.
 */
package com.briveto.photomodule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.briveto.basemodule.helper.EventBusUtils;
import com.briveto.base.ui.base.BasePresenter;
import com.briveto.base.ui.base.BaseViewActivity;
import com.briveto.base.thread.ThreadUtils;
import com.briveto.photomodule.adapter.PhotoPagerAdapter;
import com.briveto.photomodule.data.CategoryFile;
import com.briveto.photomodule.data.LocalFileManager;
import com.briveto.photomodule.data.PrivacyFileManager;
import com.briveto.photomodule.data.PrivatePhotoDetailsModel;
import com.briveto.photomodule.dialog.ConfirmDialogBuilder;
import com.briveto.photomodule.event.PhotosChangedEvent;
import com.briveto.photomodule.photoview.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

public class PrivacyDetailActivity extends BaseViewActivity implements
    PhotoPagerAdapter.OnPhotoTapListener, PrivacyFileManager.DeleteCallback, PrivacyFileManager.MoveCallback,
    PhotoSelectView {

  private PrivacyFileManager fileManager;
  private PrivatePhotoDetailsModel model;
  private PhotoPagerAdapter pagerAdapter;
  /**
   * Tracks the visible page: set from the model at start and from onPageSelected after each swipe,
   * and read when a delete or unhide is confirmed.
   */
  private int currentIndex;
  /**
   * The file handed to the file manager by the latest delete or move request.
   */
  private CategoryFile pendingFile;
  @BindView(R.id.detail_vp)
  HackyViewPager mViewPager;
  @BindView(R.id.number)
  TextView mNumber;

  /**
   * The model sits under EXTRA_DATA in a Bundle stored as the data extra; initViews reads the same
   * two keys, so they must change together.
   */
  public static void start(Context context, PrivatePhotoDetailsModel model) {
    Intent intent = new Intent(context, PrivacyDetailActivity.class);
    Bundle bundle = new Bundle();
    bundle.putParcelable("EXTRA_DATA", model);
    intent.putExtra("data", bundle);
    context.startActivity(intent);
  }

  @Override
  protected BasePresenter createPresenter() {
    return newSelectPresenter();
  }

  /**
   * Protected factory called by createPresenter; overriding it changes the presenter this screen
   * gets.
   */
  protected PhotoSelectPresenter newSelectPresenter() {
    return new PhotoSelectPresenter();
  }

  @Override
  protected void initViews() {
    Intent intent = getIntent();
    if (intent != null) {
      fileManager = new LocalFileManager(this);
      Bundle bundle = intent.getBundleExtra("data");
      model = bundle.getParcelable("EXTRA_DATA");
      currentIndex = model.getCurrentIndex();
      // The counter is one-based: index 2 in a list of 10 shows 3/10.
      mNumber.setText("" + (model.getCurrentIndex() + 1) + "/" + model.getFiles().size());
      pagerAdapter = new PhotoPagerAdapter(this);
      pagerAdapter.setPhotos(model.getFiles());
      pagerAdapter.setListener(this);
      mViewPager.setAdapter(pagerAdapter);
      mViewPager.setCurrentItem(model.getCurrentIndex());
      mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
          mNumber.setText("" + (i + 1) + "/" + pagerAdapter.getPhotos().size());
          currentIndex = i;
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
      });
    } else {
      finish();
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_privacy_detail;
  }

  @Override
  public void onPhotoTap() {

  }

  @OnClick(R.id.back)
  public void back() {
    finish();
  }

  @OnClick(R.id.bottom_delete)
  public void delete() {
    new ConfirmDialogBuilder(this)
        .setup(
            getResources().getString(R.string.dialog_delete_title),
            getResources().getString(R.string.dialog_delete_desc),
            this::deleteCurrent)
        .show();
  }

  private void deleteCurrent() {
    if (fileManager != null) {
      List<CategoryFile> files = new ArrayList<>();
      // The file is taken when the dialog is accepted, so it is the page visible at that moment.
      pendingFile = pagerAdapter.getPhotos().get(currentIndex);
      files.add(pendingFile);
      fileManager.deleteFiles(files, this);
    }
  }

  @OnClick(R.id.bottom_unhide)
  public void unhide() {
    new ConfirmDialogBuilder(this)
        .setup(
            getResources().getString(R.string.dialog_move_title),
            getResources().getString(R.string.dialog_move_desc),
            this::unhideCurrent)
        .show();
  }

  private void unhideCurrent() {
    if (fileManager != null) {
      List<CategoryFile> files = new ArrayList<>();
      pendingFile = pagerAdapter.getPhotos().get(currentIndex);
      files.add(pendingFile);
      fileManager.moveFiles(files, this);
    }
  }

  @Override
  public void onMoved() {
    // Switches to the main thread so the adapter, pager and counter are changed there, whatever
    // thread the manager reports on.
    ThreadUtils.runOnMainThread(new Runnable() {
      @Override
      public void run() {
        EventBusUtils.post(new PhotosChangedEvent());
        // The index is found again from pendingFile rather than reused, since the user may have
        // swiped while the move was running.
        currentIndex = pagerAdapter.getPhotos().indexOf(pendingFile);
        pagerAdapter.removeAt(currentIndex);
        if (pagerAdapter.getPhotos().isEmpty()) {
          finish();
        } else {
          // After page i is removed, the view steps back to i-1, except at 0. Deleting index 2 of
          // 5 leaves 4 photos and shows 2/4; deleting index 0 shows 1/4 with the former second
          // photo.
          if (currentIndex > 0) {
            currentIndex--;
          }
          mViewPager.setCurrentItem(currentIndex);
          mNumber.setText("" + (currentIndex + 1) + "/" + pagerAdapter.getPhotos().size());
        }
      }
    });
  }

  @Override
  public void onDeleted() {
    ThreadUtils.runOnMainThread(new Runnable() {
      @Override
      public void run() {
        EventBusUtils.post(new PhotosChangedEvent());
        // Same steps as in onMoved: find pendingFile again, remove it, then finish or step back
        // one page.
        currentIndex = pagerAdapter.getPhotos().indexOf(pendingFile);
        pagerAdapter.removeAt(currentIndex);
        if (pagerAdapter.getPhotos().isEmpty()) {
          finish();
        } else {
          if (currentIndex > 0) {
            currentIndex--;
          }
          mViewPager.setCurrentItem(currentIndex);
          mNumber.setText("" + (currentIndex + 1) + "/" + pagerAdapter.getPhotos().size());
        }
      }
    });
  }

  @Override
  public void onPhotoSelected(CategoryFile file, int count, int maxNum) {

  }

  @Override
  public void onPhotoUnselected(CategoryFile file, int count, int maxNum) {

  }
}

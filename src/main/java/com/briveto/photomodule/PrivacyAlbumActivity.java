/*
 * Screen for the private album: shows stored photos through a PrivacyAlbumFragment, switches
 * between normal and select mode, deletes chosen files and can show an interstitial ad on leaving.
 * initViews attaches the fragment, asks the presenter for photos and starts loading the ad.
 * onPhotosLoaded toggles the empty group and edit button, and a PhotosChangedEvent or a finished
 * delete loads again. The fragment reports select-mode changes back through SelectionListener.
 * Back, by button or key, shows the ad if ready and finishes when it closes, otherwise finishes at
 * once.
 */
package com.briveto.photomodule;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.OnClick;

import com.briveto.admodule.ad.AdController;
import com.briveto.admodule.ad.AdListener2;
import com.briveto.base.ui.base.BaseViewActivity;
import com.briveto.comm.ad.InterstitialAdLoader;
import com.briveto.comm.utils.AnalyticsEvents;
import com.briveto.photomodule.event.PhotosChangedEvent;
import com.briveto.photomodule.data.CategoryFile;
import com.briveto.photomodule.data.LocalFileManager;
import com.briveto.photomodule.data.PrivacyFileStore;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PrivacyAlbumActivity extends BaseViewActivity<PrivatePhotoPresenter>
    implements PrivacyAlbumFragment.SelectionListener, PhotoListContract.PhotoListView {

  @BindView(R.id.edit) ImageView mEdit;
  @BindView(R.id.all_select) TextView mAll;
  @BindView(R.id.album_group) Group mGroup;
  @BindView(R.id.add) ImageView mAdd;
  private PrivacyAlbumFragment albumFragment;
  /**
   * Flipped by the all_select button and overwritten by onSelectAllChanged.
   */
  private boolean allSelected = false;
  private PrivacyFileStore fileStore;
  private boolean editing = false;
  /**
   * Set by the last load; keeps the edit button hidden when select mode ends after an empty load.
   */
  private boolean emptyState = false;
  private AdController interstitialAd;

  @Override protected PrivatePhotoPresenter createPresenter() {
    return new PrivatePhotoPresenter();
  }

  @Override protected void initViews() {
    setStatusBarTransparent();
    fileStore = new LocalFileManager(this);
    albumFragment = new PrivacyAlbumFragment();
    albumFragment.setListener(this);
    // commitAllowingStateLoss goes ahead even after state is saved, where commit would throw.
    fragmentManager.beginTransaction().replace(R.id.container, albumFragment).commitAllowingStateLoss();
    presenter.loadPhotos();
    loadInterstitialAd();
  }

  private void loadInterstitialAd() {
    interstitialAd = InterstitialAdLoader.createInterstitialAd(this, R.array.inter_photo_ids);
    interstitialAd.setListener(new AdListener2() {
      // On the ad path, closing the ad is what ends the screen; onBack and onKeyDown do not finish
      // when they show it.
      @Override public void onAdClosed() {
        finish();
      }

      @Override public void onAdClicked() {}

      @Override public void onAdLoaded() {}

      @Override public void onAdFailed() {}

      @Override public void onAdShown() {}
    });
    interstitialAd.loadAd();
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_privacy_album;
  }

  /**
   * On Lollipop and later the status bar is transparent and the layout extends under it, with the
   * flags OR-ed onto the current ones; older versions use the translucent-status flag instead.
   */
  private void setStatusBarTransparent() {
    Window window = getWindow();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.setStatusBarColor(Color.TRANSPARENT);
      int option = window.getDecorView().getSystemUiVisibility()
          | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
          | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
      window.getDecorView().setSystemUiVisibility(option);
    } else {
      window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
  }

  @OnClick(R.id.back)
  public void onBack() {
    if (interstitialAd != null && interstitialAd.isReady()) {
      interstitialAd.show((ViewGroup) null);
    } else {
      finish();
    }
  }

  @OnClick(R.id.add)
  public void addPhoto() {
    AnalyticsEvents.trackEvent2(AnalyticsEvents.privacyAlbumAddButtonClick);
    // Without storage access it requests it with code 0x1001; onRequestPermissionsResult opens the
    // add screen when granted.
    if (PermissionHelper.hasPermission(this, PermissionHelper.STORAGE_PERMISSIONS)) {
      openPhotoAdd();
    } else {
      PermissionHelper.requestPermissions(this, PermissionHelper.STORAGE_PERMISSIONS, 0x1001);
    }
  }

  protected void openPhotoAdd() {
    Intent intent = new Intent(this, PrivacyPhotoAddActivity.class);
    startActivity(intent);
  }

  @Override public void onPhotosLoaded(List<CategoryFile> files) {
    // Null and empty are handled alike: the fragment gets null, edit and select-all are hidden and
    // the empty group is shown.
    if (files == null || files.isEmpty()) {
      emptyState = true;
      mEdit.setVisibility(View.GONE);
      mAll.setVisibility(View.GONE);
      mGroup.setVisibility(View.VISIBLE);
      albumFragment.updateFiles(null);
    } else {
      emptyState = false;
      mEdit.setVisibility(View.VISIBLE);
      mGroup.setVisibility(View.GONE);
      albumFragment.updateFiles(files);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void refresh(PhotosChangedEvent event) {
    if (presenter != null) {
      presenter.loadPhotos();
    }
  }

  @OnClick(R.id.edit)
  public void edit() {
    AnalyticsEvents.trackEvent2(AnalyticsEvents.privacyAlbumEditorButtonClick);
    mEdit.setVisibility(View.GONE);
    // Select mode starts with the edit_all label, and the add button stays hidden until
    // onSelectionCancelled.
    mAll.setText(R.string.edit_all);
    mAll.setVisibility(View.VISIBLE);
    mAdd.setVisibility(View.GONE);
    if (albumFragment != null) {
      albumFragment.enterSelectMode();
    }
  }

  @OnClick(R.id.all_select)
  public void allSelect() {
    // The label follows the new state: edit_cancel when true, edit_all when false.
    allSelected = !allSelected;
    if (allSelected) {
      mAll.setText(R.string.edit_cancel);
    } else {
      mAll.setText(R.string.edit_all);
    }
    if (albumFragment != null) {
      albumFragment.selectAll(allSelected);
    }
  }

  @Override public void onSelectionCancelled() {
    // After an empty load the edit button stays hidden.
    if (!emptyState) {
      mEdit.setVisibility(View.VISIBLE);
    }
    mAll.setVisibility(View.GONE);
    mAdd.setVisibility(View.VISIBLE);
  }

  @Override public void onDeleteRequested(ArrayList<CategoryFile> files) {
    // The per-file callback does nothing; the list reloads only when the whole delete finishes.
    fileStore.deleteFiles(files, new PrivacyFileStore.DeleteCallback() {
      @Override public void onFileDeleted(CategoryFile fileList, int currentProgress,
          int totalFiles) {

      }

      @Override public void onDeleteFinished() {
        if (presenter != null) {
          presenter.loadPhotos();
        }
      }
    });
  }
  /**
   * Keeps the flag and label in step with the fragment, so the next all_select press flips from
   * the fragment's state.
   */
  @Override public void onSelectAllChanged(boolean selected) {
    allSelected = selected;
    if (allSelected) {
      mAll.setText(R.string.edit_cancel);
    } else {
      mAll.setText(R.string.edit_all);
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Only a grant acts here; the rationale case does nothing.
    PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults, new PermissionHelper.PermissionCallback() {
      @Override public void onGranted() {
        openPhotoAdd();
      }

      @Override public void onShowRationale() {

      }
    });
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Same rule as onBack: consumes the key only when an ad is ready, otherwise default handling
    // runs.
    if (keyCode == KeyEvent.KEYCODE_BACK && interstitialAd != null
        && interstitialAd.isReady()) {
      interstitialAd.show((ViewGroup) null);
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }
}

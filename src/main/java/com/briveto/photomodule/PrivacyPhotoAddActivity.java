/*
 * Two-step picker for photos to hide. It starts on an AlbumFolderFragment; when the user picks an
 * album, the chosen files go to a PhotoListFragment that replaces it on the back stack. Up, the
 * back key and popToAlbumList each pop that step and restore the album title, while Up on the
 * album list finishes the activity.
 */
package com.briveto.photomodule;

import android.view.KeyEvent;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.briveto.base.ui.base.BasePresenter;
import com.briveto.comm.ui.BaseBarActivity;
import com.briveto.photomodule.data.CategoryFile;

import java.util.List;

public class PrivacyPhotoAddActivity extends BaseBarActivity implements
    AlbumFolderFragment.AlbumFolderListener, PhotoPreviewView {

  private AlbumFolderFragment albumFragment;
  private PhotoListFragment photoListFragment;

  @Override
  protected BasePresenter createPresenter() {
    return newPreviewPresenter();
  }

  protected PhotoPreviewPresenter newPreviewPresenter() {
    return new PhotoPreviewPresenter();
  }

  @Override
  protected void initViews() {
    super.initViews();
    mTopView.setBackgroundColor(getResources().getColor(R.color.title_bar_color));
    // The fragment is created once and kept, so a later initViews call puts the same instance
    // back.
    if (albumFragment == null) {
      albumFragment = new AlbumFolderFragment();
      albumFragment.setListener(this);
    }

    fragmentManager.beginTransaction()
        .replace(getContainerId(), albumFragment)
        .commitAllowingStateLoss();
  }

  @Override
  protected String getTitleText() {
    return getResources().getString(R.string.choose_album_title);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      // Up pops to the album list when the photo list is showing and finishes the activity
      // otherwise; super is called either way and its result is returned.
      Fragment f = fragmentManager.findFragmentById(getContainerId());
      if (f instanceof PhotoListFragment) {
        fragmentManager.popBackStack();
        if (getSupportActionBar() != null) {
          getSupportActionBar().setTitle(getResources().getString(R.string.choose_album_title));
        }
      } else {
        finish();
      }
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onFilesSelected(List<CategoryFile> files) {
    // One PhotoListFragment is reused for every album, with setPhotos called on it before each
    // replace.
    if (photoListFragment == null) {
      photoListFragment = new PhotoListFragment();
    }
    photoListFragment.setPhotos(files);
    // addToBackStack lets popBackStack bring the album list back.
    fragmentManager.beginTransaction()
        .addToBackStack(null)
        .replace(getContainerId(), photoListFragment)
        .commitAllowingStateLoss();
    if (getSupportActionBar() != null) {
      getSupportActionBar().setTitle(getResources().getString(R.string.choose_photo_title));
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      Fragment f = fragmentManager.findFragmentById(getContainerId());
      if (f instanceof PhotoListFragment) {
        fragmentManager.popBackStack();
        if (getSupportActionBar() != null) {
          getSupportActionBar().setTitle(getResources().getString(R.string.choose_album_title));
        }
        // Back is consumed only while the photo list is showing; on the album list it goes to the
        // default handling.
        return true;
      }
    }
    return super.onKeyDown(keyCode, event);
  }

  public void popToAlbumList() {
    Fragment f = fragmentManager.findFragmentById(getContainerId());
    if (f instanceof PhotoListFragment) {
      fragmentManager.popBackStack();
      if (getSupportActionBar() != null) {
        getSupportActionBar().setTitle(getResources().getString(R.string.choose_album_title));
      }
    }
  }
}

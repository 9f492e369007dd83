/*
 * Shows a given list of photos in a three-column grid, lets the user toggle each one and submits
 * the chosen ones. setPhotos must supply the list before initData runs, since the adapter is built
 * over it and it is cast to ArrayList. Each tap flips a photo's flag and recounts to update the
 * button. Pressing the button shrinks the visible selected cells, then passes every selected photo
 * to the presenter. onComplete sends the host back to its album list when the host is a
 * PrivacyPhotoAddActivity.
 */
package com.briveto.photomodule;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.briveto.basemodule.helper.DensityUtils;
import com.briveto.base.ui.base.BasePresenterFragment;
import com.briveto.base.ui.holder.ItemViewHolder;
import com.briveto.base.ui.listener.OnItemClickListener;
import com.briveto.photomodule.adapter.GridSpacingDecoration;
import com.briveto.photomodule.adapter.PhotoGridAdapter;
import com.briveto.photomodule.data.CategoryFile;

import java.util.ArrayList;
import java.util.List;

public class PhotoListFragment extends BasePresenterFragment<PhotoPresenter> implements
    OnItemClickListener, PrivatePhotoContract.PrivatePhotoView {
  @BindView(R.id.photo_recy) RecyclerView mRecyclerView;
  @BindView(R.id.photo_select) Button mButton;
  private PhotoGridAdapter adapter;
  /**
   * Reused across presses and cleared at the start of each build.
   */
  private List<Animator> animators2 = new ArrayList<>();
  @Override protected PhotoPresenter createPresenter() {
    return new PhotoPresenter();
  }

  private AnimatorSet animatorSet;
  private List<CategoryFile> photos;
  @Override protected void initData() {
    // Fragment and adapter share one list, so flags flipped in onItemClick show on the next
    // notify.
    adapter = new PhotoGridAdapter((ArrayList<CategoryFile>) photos);
    mRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
    int dp10 = DensityUtils.dpToPxRounded(10, context);
    mRecyclerView.addItemDecoration(new GridSpacingDecoration(3, dp10, true));
    adapter.setClickListeners(this);
    mRecyclerView.setAdapter(adapter);
    // Starts disabled with the plain label; updateButtonText changes this after each tap.
    mButton.setEnabled(false);
    mButton.setText(getResources().getString(R.string.button_select_text));
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_photo_list;
  }

  public void setPhotos(List<CategoryFile> photos) {
    this.photos = photos;
  }

  @Override public void onItemClick(View view, ItemViewHolder holder, int position) {
    CategoryFile photo = photos.get(position);
    photo.setSelected(!photo.isSelected());
    adapter.notifyDataSetChanged();
    updateButtonText();
  }

  /**
   * Counts over the whole list, not only visible cells; with 3 selected the button is enabled and
   * the count label is filled with the string "3".
   */
  private void updateButtonText() {
    int num = 0;
    for (CategoryFile file : photos) {
      if (file.isSelected()) {
        num ++;
      }
    }
    if (num == 0) {
      mButton.setEnabled(false);
      mButton.setText(getResources().getString(R.string.button_select_text));
    } else {
      mButton.setEnabled(true);
      mButton.setText(getResources().getString(R.string.button_select_text_num, num + ""));
    }
  }

  @Override public boolean onItemLongClick(View view, ItemViewHolder holder, int position) {
    return false;
  }

  @OnClick(R.id.photo_select)
  public void hide() {
    animateSelectedOut();
  }

  /**
   * Each selected cell that is on screen gets a 300 ms scale to zero on both axes; selected photos
   * scrolled off screen get no animation but are still submitted afterward.
   */
  private void animateSelectedOut() {
    animators2.clear();
    GridLayoutManager layoutManager = (GridLayoutManager) mRecyclerView.getLayoutManager();
    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
    int firOB = layoutManager.findFirstVisibleItemPosition();
    // Walks adapter positions from first to last visible and reads each photo from the list at the
    // same position.
    for (int i = firOB; i <= lastVisibleItem; i++) {
      if (photos.get(i).isSelected()) {
        View childAt = layoutManager.findViewByPosition(i);
        // A position in range may have no laid-out view; such positions are skipped.
        if (childAt != null) {
          AnimatorSet animator = new AnimatorSet();
          ObjectAnimator animatorStart = ObjectAnimator.ofFloat(childAt, "scaleX", 1f, 0f);
          animatorStart.setDuration(300);
          animatorStart.setInterpolator(new AccelerateDecelerateInterpolator());
          ObjectAnimator animatorEnd = ObjectAnimator.ofFloat(childAt, "scaleY", 1f, 0f);
          animatorEnd.setDuration(300);
          animatorEnd.setInterpolator(new AccelerateDecelerateInterpolator());
          animator.playTogether(animatorStart, animatorEnd);
          animators2.add(animator);
        }
      }
    }
    animatorSet = new AnimatorSet();
    animatorSet.playTogether(animators2);
    // The selection is submitted only after the shrink animations end. The listener goes on before
    // start, because a set with nothing to animate ends inside start.
    animatorSet.addListener(new AnimatorListenerAdapter() {
      @Override public void onAnimationEnd(Animator animation) {
        submitSelected();
      }
    });
    animatorSet.start();
  }

  /**
   * Collects every selected photo, visible or not, in list order.
   */
  private void submitSelected() {
    ArrayList<CategoryFile> list = new ArrayList<>();
    for (CategoryFile file : photos) {
      if (file.isSelected()) {
        list.add(file);
      }
    }
    presenter.updatePhotos(list);
  }

  /**
   * Does nothing when the context is some other activity.
   */
  @Override public void onComplete() {
    if (context instanceof PrivacyPhotoAddActivity) {
      ((PrivacyPhotoAddActivity) context).popToAlbumList();
    }
  }
}

/*
 * Shows private photos in a three-column grid with two modes. Normally a tap opens
 * PrivacyDetailActivity at that position; after enterSelectMode, a tap toggles the item's selected
 * flag and the bottom bar offers cancel and delete. The fragment never removes files itself.
 * Selection changes, cancellation and confirmed delete requests go out through a
 * SelectionListener, and new contents come back through updateFiles.
 */
package com.briveto.photomodule;

import android.view.View;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.briveto.base.ui.holder.ItemViewHolder;
import com.briveto.base.ui.listener.OnItemClickListener;
import com.briveto.base.ui.base.BasePresenter;
import com.briveto.base.ui.base.BasePresenterFragment;
import com.briveto.basemodule.helper.DensityUtils;
import com.briveto.photomodule.adapter.GridSpacingDecoration;
import com.briveto.photomodule.adapter.PrivacyPhotoAdapter;
import com.briveto.photomodule.data.CategoryFile;
import com.briveto.photomodule.data.PrivatePhotoDetailsModel;
import com.briveto.photomodule.dialog.ConfirmDialogBuilder;

import java.util.ArrayList;
import java.util.List;

public class PrivacyAlbumFragment extends BasePresenterFragment implements
    OnItemClickListener, FolderView {

  private boolean selectMode = false;
  /**
   * updateFiles refills this object in place rather than replacing it, and the adapter is built
   * from this same object in initData.
   */
  private ArrayList<CategoryFile> files = new ArrayList<>();
  private PrivacyPhotoAdapter adapter;
  private SelectionListener listener;

  @BindView(R.id.folder_recy)
  RecyclerView mRecyclerView;
  @BindView(R.id.bottom)
  ConstraintLayout mBottom;

  @Override
  protected BasePresenter createPresenter() {
    return newFolderPresenter();
  }

  protected FolderPresenter newFolderPresenter() {
    return new FolderPresenter();
  }

  @Override
  protected void initData() {
    adapter = new PrivacyPhotoAdapter(files);
    mRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
    // Kept equal to the three columns set on the layout manager above.
    int spanCount = 3;
    int spacing = DensityUtils.dpToPxRounded(10.0F, context);
    mRecyclerView.addItemDecoration(new GridSpacingDecoration(spanCount, spacing, true));
    adapter.setClickListeners(this);
    mRecyclerView.setAdapter(adapter);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_folder;
  }

  @Override
  public void onItemClick(View view, ItemViewHolder holder, int position) {
    // In select mode each tap rescans every file. With three files, two of them selected,
    // selecting the third reports true; unselecting any one afterwards reports false.
    if (selectMode) {
      files.get(position).setSelected(!files.get(position).isSelected());
      adapter.notifyDataSetChanged();
      boolean allSelected = true;
      for (CategoryFile file : files) {
        if (!file.isSelected()) {
          allSelected = false;
          break;
        }
      }
      if (listener != null) {
        listener.onSelectAllChanged(allSelected);
      }
    } else {
      // The detail screen gets the tapped position and the whole current list.
      PrivatePhotoDetailsModel model = new PrivatePhotoDetailsModel.Builder()
          .setPosition(position)
          .setFiles(files)
          .build();
      PrivacyDetailActivity.start(context, model);
    }
  }

  @Override
  public boolean onItemLongClick(View view, ItemViewHolder holder, int position) {
    return false;
  }

  /**
   * A null list just empties the grid. In select mode, cancel does the refresh, clears every
   * selected flag and calls onSelectionCancelled, so new contents never start out partly selected.
   */
  public void updateFiles(List<CategoryFile> list) {
    this.files.clear();
    if (list != null) {
      this.files.addAll(list);
    }
    if (selectMode) {
      cancel();
    } else {
      if (adapter != null) {
        adapter.notifyDataSetChanged();
      }
    }
  }

  /**
   * Only shows the bar and sets the flag; the adapter is not refreshed and no selected flags
   * change.
   */
  public void enterSelectMode() {
    mBottom.setVisibility(View.VISIBLE);
    selectMode = true;
  }

  /**
   * Sets every flag and refreshes the grid, but unlike item taps it does not call
   * onSelectAllChanged.
   */
  public void selectAll(boolean selectAll) {
    for (CategoryFile file : files) {
      file.setSelected(selectAll);
    }
    adapter.notifyDataSetChanged();
  }

  @OnClick(R.id.bottom_cancel)
  public void cancel() {
    selectMode = false;
    mBottom.setVisibility(View.GONE);
    for (CategoryFile file : files) {
      file.setSelected(false);
    }
    adapter.notifyDataSetChanged();
    if (listener != null) {
      listener.onSelectionCancelled();
    }
  }

  @OnClick(R.id.bottom_delete)
  public void delete() {
    // A snapshot taken now: the confirm callback delivers exactly these files even if the
    // selection changes while the dialog is open.
    final ArrayList<CategoryFile> selectedFiles = new ArrayList<>();
    for (CategoryFile file : files) {
      if (file.isSelected()) {
        selectedFiles.add(file);
      }
    }
    if (selectedFiles.isEmpty()) {
      Toast.makeText(context, R.string.delete_tip, Toast.LENGTH_SHORT).show();
    } else {
      new ConfirmDialogBuilder(context)
          .setup(
              getResources().getString(R.string.dialog_delete_title),
              getResources().getString(R.string.dialog_delete_desc),
              () -> notifyDeleteRequested(selectedFiles))
          .show();
    }
  }

  private void notifyDeleteRequested(ArrayList<CategoryFile> filesToDelete) {
    // The listener does the removal; this fragment's list stays as it is until updateFiles brings
    // new contents.
    if (!filesToDelete.isEmpty() && listener != null) {
      listener.onDeleteRequested(filesToDelete);
    }
  }

  public void setListener(SelectionListener listener) {
    this.listener = listener;
  }

  public interface SelectionListener {

    void onSelectionCancelled();

    void onDeleteRequested(ArrayList<CategoryFile> files);

    void onSelectAllChanged(boolean allSelected);
  }
}

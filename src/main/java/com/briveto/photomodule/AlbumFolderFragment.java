/*
 * Shows album folders in a two-column grid and hands the files of a tapped folder to a listener.
 * initData sets up the grid over a list the fragment owns and asks the presenter to load;
 * showAlbumFolders replaces that list's contents and refreshes the adapter. A PhotosChangedEvent,
 * delivered on the main thread, triggers another load. The listener is set from outside and may be
 * absent, in which case taps do nothing.
 */
package com.briveto.photomodule;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.briveto.basemodule.helper.DensityUtils;
import com.briveto.base.ui.base.BasePresenterFragment;
import com.briveto.base.ui.holder.ItemViewHolder;
import com.briveto.base.ui.listener.OnItemClickListener;
import com.briveto.photomodule.adapter.FolderAdapter;
import com.briveto.photomodule.adapter.GridSpacingDecoration;
import com.briveto.photomodule.event.PhotosChangedEvent;
import com.briveto.photomodule.data.AlbumFolder;
import com.briveto.photomodule.data.CategoryFile;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlbumFolderFragment extends BasePresenterFragment<AlbumFolderPresenter> implements
    OnItemClickListener, AlbumFolderContract.AlbumFolderView {
  /**
   * Receives the file list of the folder the user tapped.
   */
  public interface AlbumFolderListener {
    void onFilesSelected(List<CategoryFile> files);
  }
  @BindView(R.id.folder_recy) RecyclerView mRecyclerView;
  private FolderAdapter adapter;
  private ArrayList<AlbumFolder> folders;
  private AlbumFolderListener listener;
  @Override protected AlbumFolderPresenter createPresenter() {
    return new AlbumFolderPresenter();
  }

  @Override protected void initData() {
    folders = new ArrayList<>();
    // The adapter holds this same list object, so showAlbumFolders must change it in place rather
    // than assign a new list.
    adapter = new FolderAdapter(folders);
    mRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));
    int dp10 = DensityUtils.dpToPxRounded(10, context);
    // Spacing of 10 dp, rounded to whole pixels, between grid cells.
    mRecyclerView.addItemDecoration(new GridSpacingDecoration(2, dp10, true));
    mRecyclerView.setAdapter(adapter);
    presenter.loadAlbumFolders();
    adapter.setClickListeners(this);
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_folder;
  }

  @Override public void showAlbumFolders(List<AlbumFolder> list) {
    folders.clear();
    folders.addAll(list);
    adapter.notifyDataSetChanged();
  }

  @Override public boolean onItemLongClick(View view, ItemViewHolder holder, int position) {
    return false;
  }

  @Override public void onItemClick(View view, ItemViewHolder holder, int position) {
    if (listener != null) {
      // position indexes the same list the adapter shows.
      listener.onFilesSelected(folders.get(position).getFiles());
    }
  }

  public void setListener(AlbumFolderListener listener) {
    this.listener = listener;
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onRefresh(PhotosChangedEvent event) {
    if (presenter != null) {
      presenter.loadAlbumFolders();
    }
  }
}

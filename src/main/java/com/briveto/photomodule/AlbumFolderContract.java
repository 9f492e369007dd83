package com.briveto.photomodule;

import com.briveto.base.ui.base.callbacks.UiMarker;
import com.briveto.photomodule.data.AlbumFolder;

import java.util.List;

/**
 * Contract between the album folder view and AlbumFolderPresenter.
 */
public interface AlbumFolderContract {

  /**
   * The view that shows the loaded album folders.
   */
  interface AlbumFolderView extends UiMarker {

    /**
     * This is called only while a view is attached; results arriving after detach are dropped.
     */
    void showAlbumFolders(List<AlbumFolder> list);
  }
}

/*
 * Binds and releases the fragment's RecyclerView field by id. The constructor fills the field and
 * throws if the id is missing or the view has the wrong type; unbind clears it, and a second
 * unbind throws IllegalStateException.
 */
package com.briveto.photomodule;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AlbumFolderFragment_ViewBinding implements Unbinder {
  private AlbumFolderFragment target;
  @UiThread
  public AlbumFolderFragment_ViewBinding(AlbumFolderFragment target, View source) {
    this.target = target;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.folder_recy, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumFolderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mRecyclerView = null;
  }
}

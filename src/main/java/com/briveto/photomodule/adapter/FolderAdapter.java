/*
 * Adapter for album folders; its one delegate accepts every item, so each row uses the folder
 * layout.
 */
package com.briveto.photomodule.adapter;

import com.briveto.base.ui.adapter.MultiItemAdapter;
import com.briveto.photomodule.data.AlbumFolder;

import java.util.ArrayList;

public class FolderAdapter extends MultiItemAdapter<AlbumFolder> {

    public FolderAdapter(ArrayList<AlbumFolder> data) {
        super(data);
        addItemViewDelegate(new FolderItemDelegate());
    }

}

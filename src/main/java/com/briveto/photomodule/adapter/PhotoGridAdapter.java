/*
 * Grid adapter for photo files; its one delegate accepts every item and marks selected ones.
 */
package com.briveto.photomodule.adapter;

import com.briveto.base.ui.adapter.MultiItemAdapter;
import com.briveto.photomodule.data.CategoryFile;

import java.util.ArrayList;

public class PhotoGridAdapter extends MultiItemAdapter<CategoryFile> {

    public PhotoGridAdapter(ArrayList<CategoryFile> data) {
        super(data);
        addItemViewDelegate(new PhotoItemDelegate());
    }

}

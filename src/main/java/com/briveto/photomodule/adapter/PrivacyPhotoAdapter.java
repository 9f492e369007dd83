/*
 * Adapter for private photo files; its one delegate handles every item and draws selection
 * overlays.
 */
package com.briveto.photomodule.adapter;

import com.briveto.base.ui.adapter.MultiItemAdapter;
import com.briveto.photomodule.data.CategoryFile;

import java.util.ArrayList;

public class PrivacyPhotoAdapter extends MultiItemAdapter<CategoryFile> {

    public PrivacyPhotoAdapter(ArrayList<CategoryFile> data) {
        super(data);
        addItemViewDelegate(new PrivacyItemDelegate());
    }

}

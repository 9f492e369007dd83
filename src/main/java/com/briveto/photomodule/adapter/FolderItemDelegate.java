/*
 * Binds one album folder row. The folder's first file becomes the cover image, and the folder name
 * and file count fill two text views.
 */
package com.briveto.photomodule.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.briveto.base.ui.holder.ItemViewHolder;
import com.briveto.base.ui.listener.ItemViewDelegate;
import com.briveto.photomodule.R;
import com.briveto.photomodule.data.AlbumFolder;
import com.briveto.photomodule.data.CategoryFile;

public class FolderItemDelegate implements ItemViewDelegate<AlbumFolder> {
    @Override
    public int getItemLayoutId() {
        return R.layout.item_folder;
    }

    @Override
    public void convert(ItemViewHolder holder, AlbumFolder folder, int position) {
        ImageView imagView = (ImageView) holder.findView(R.id.folder_im);
        // The cover comes from getFiles().get(0), so a folder with no files cannot be bound; that
        // element is cast to CategoryFile to read its path.
        Glide.with(holder.itemView.getContext())
                .load(((CategoryFile) folder.getFiles().get(0)).getPath())
                .into(imagView);
        ((TextView) holder.findView(R.id.folder_name)).setText(folder.getName());
        ((TextView) holder.findView(R.id.folder_size)).setText(folder.getFiles().size()+"");
    }

    /**
     * Accepts every folder, which makes this the only row type in FolderAdapter.
     */
    @Override
    public boolean isForItem(AlbumFolder item, int position) {
        return true;
    }

    @Override
    public boolean hasClickListeners() {
        return true;
    }
}

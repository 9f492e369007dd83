/*
 * Binds one photo grid cell. Glide loads the file path into the image view, and the file's
 * selected flag shows or hides two overlay views.
 */
package com.briveto.photomodule.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.briveto.base.Logger;
import com.briveto.base.ui.holder.ItemViewHolder;
import com.briveto.base.ui.listener.ItemViewDelegate;
import com.briveto.photomodule.R;
import com.briveto.photomodule.data.CategoryFile;

public class PhotoItemDelegate implements ItemViewDelegate<CategoryFile> {
    @Override
    public int getItemLayoutId() {
        return R.layout.phpto_item;
    }

    @Override
    public void convert(ItemViewHolder holder, CategoryFile categoryFile, int position) {
        ImageView imagView = (ImageView) holder.findView(R.id.photo_im);
        Glide.with(holder.itemView.getContext())
                .load(categoryFile.getPath())
                .into(imagView);
        Logger.d("adpter",categoryFile.isSelected()+"");
        //是否已选中
        boolean isSelected = categoryFile.isSelected();
        // Both overlays are set on every bind, including GONE, so a recycled holder doesn't keep
        // the previous item's overlay.
        holder.findView(R.id.photo_for).setVisibility(isSelected ? View.VISIBLE : View.GONE);
        holder.findView(R.id.photo_sel).setVisibility(isSelected ? View.VISIBLE : View.GONE);


    }

    /**
     * Accepts every file, so it is the only cell type in PhotoGridAdapter.
     */
    @Override
    public boolean isForItem(CategoryFile item, int position) {
        return true;
    }

    @Override
    public boolean hasClickListeners() {
        return true;
    }
}

/*
 * Binds one cell in the private-photo grid. Glide loads the file path into the image view, and the
 * selected flag toggles two overlay views.
 */
package com.briveto.photomodule.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.briveto.base.ui.holder.ItemViewHolder;
import com.briveto.base.ui.listener.ItemViewDelegate;
import com.briveto.photomodule.R;
import com.briveto.photomodule.data.CategoryFile;

public class PrivacyItemDelegate implements ItemViewDelegate<CategoryFile> {
    @Override
    public int getItemLayoutId() {
        return R.layout.item_privacy;
    }

    @Override
    public void convert(ItemViewHolder holder, CategoryFile file, int position) {
        ImageView imagView = (ImageView) holder.findView(R.id.privacy_im);
        Glide.with(holder.itemView.getContext())
                .load(file.getPath())
                .into(imagView);

        boolean isSelected = file.isSelected();
        // Visibility is set both ways on each bind, so a recycled cell doesn't keep another file's
        // selection overlay.
        holder.findView(R.id.privacy_for).setVisibility(isSelected ? View.VISIBLE : View.GONE);
        holder.findView(R.id.privacy_sel).setVisibility(isSelected ? View.VISIBLE : View.GONE);

    }

    /**
     * Accepts every file, so PrivacyPhotoAdapter has one cell type.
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

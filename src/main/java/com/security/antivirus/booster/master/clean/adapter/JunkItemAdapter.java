/*
 * Shows a flat list of AppJunk items in a RecyclerView, using the same second-level row layout as
 * the expandable junk list but with the checkbox hidden. The item's count value, from 0 to 5,
 * picks how each row's title and icon are filled, and the size is formatted by SizeFormatter.
 * removeItem deletes an entry from the held list and tells the RecyclerView, so the row is removed
 * with animation.
 */
package com.security.antivirus.booster.master.clean.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.security.antivirus.booster.master.R;
import com.security.antivirus.booster.master.clean.lib.utils.AppUtils;
import com.security.antivirus.booster.master.clean.lib.utils.SizeFormatter;
import com.security.antivirus.booster.master.clean.source.model.AppJunk;
import com.security.antivirus.booster.master.clean.widget.IndeterminateCheckBox;

import java.util.List;

public class JunkItemAdapter extends RecyclerView.Adapter<JunkItemAdapter.ItemViewHolder> {
    /**
     * Held by reference, so removeItem changes the caller's list; getItemCount treats a null list
     * as empty.
     */
    private List<AppJunk> items;

    public JunkItemAdapter(List<AppJunk> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.clean_second_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        AppJunk appJunk = items.get(position);
        holder.bind(appJunk);
    }

    /**
     * Returns quietly on an empty list; otherwise the position must be a valid index. The entry is
     * removed before notifyItemRemoved, so the count RecyclerView reads afterwards already
     * matches.
     */
    public void removeItem(int position){
        if (items.isEmpty()) {
            return;
        }
        items.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView sizeView;
        IndeterminateCheckBox checkBox;
        ImageView iconView;

        /**
         * Taken from the row view and used for the package manager and string lookups in bind.
         */
        Context context;

        ItemViewHolder(@NonNull View itemView) {
            super(itemView);

            context = itemView.getContext();

            titleView = itemView.findViewById(R.id.clean_second_title_textview);
            sizeView = itemView.findViewById(R.id.clean_second_size_textview);
            checkBox = itemView.findViewById(R.id.clean_second_item_checkbox);
            iconView = itemView.findViewById(R.id.clean_second_item_img);
        }

        void bind(AppJunk item) {
            // INVISIBLE keeps the checkbox space, so rows line up like those of the expandable
            // list while staying unselectable here.
            checkBox.setVisibility(View.INVISIBLE);
            // title and icon depend on the junk category
            switch (item.getCount()) {
                // Categories 0, 3 and 4 use the item's own icon; a count outside 0 to 5 leaves the
                // title and icon from the holder's previous item.
                case 0:
                    titleView.setText(item.getPath());

                    iconView.setImageDrawable(item.getIcon());
                    break;
                case 1:
                    titleView.setText(item.getPath());

                    // Category 1 resolves the icon from the package manager through AppUtils,
                    // using the item's path.
                    Drawable icon = AppUtils.getAppIcon(context.getPackageManager(), item.getPath());
                    iconView.setImageDrawable(icon);
                    break;
                case 2:
                    titleView.setText(item.getTitle());

                    iconView.setImageResource(R.drawable.clean_default_folder_ic);
                    break;
                case 3:
                    // Category 3 appends the clean_format_junk string to the path.
                    titleView.setText(item.getPath() + context.getString(R.string.clean_format_junk));

                    iconView.setImageDrawable(item.getIcon());
                    break;
                case 4:
                    titleView.setText(item.getPath());

                    iconView.setImageDrawable(item.getIcon());
                    break;
                case 5:
                    // Categories 2 and 5 use a fixed folder or file icon, titled with the item's
                    // title or package name.
                    titleView.setText(item.getPackageName());

                    iconView.setImageResource(R.drawable.clean_default_file_ic);
                    break;
            }
            // The size is formatted for every item, whatever its category.
            sizeView.setText(SizeFormatter.formatSize(item.getSize()));
        }
    }
}

/*
 * Shows a list of HotWord entries in a RecyclerView, each as a title plus a cover image loaded
 * with Glide, and reports taps on an entry to a registered listener. updateItems replaces the
 * whole backing list and redraws it. onBindViewHolder stores the item as the row view's tag, and
 * the holder's bind reads it back from that tag to fill the row.
 */
package com.module.browsermodule.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.module.browsermodule.R;
import com.module.browsermodule.model.HotWord;

import java.util.ArrayList;
import java.util.List;

public class HotWordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final LayoutInflater inflater;
    private List<HotWord> items;
    /**
     * Zero means the layout's own text color is kept; bind applies only a non-zero value.
     */
    private int textColor;
    /**
     * Null means taps are ignored. Each click checks it when it happens, so a listener set later
     * still gets clicks on rows that are already bound.
     */
    private OnItemClickListener listener;
    private Context context;

    public HotWordAdapter(Context context) {
        items = new ArrayList<>();
        listener = null;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Copies the entries into the adapter's own list instead of keeping the caller's list, so
     * later changes to the argument do not show until the next update.
     */
    public void updateItems(List<HotWord> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HotWordViewHolder(inflater.inflate(R.layout.browser_safe_hot_word_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates HotWordViewHolder.
        HotWordViewHolder itemHolder = (HotWordViewHolder) holder;
        HotWord item = items.get(position);
        View itemView = holder.itemView;
        itemView.setTag(item);
        itemHolder.bind(itemView);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    private class HotWordViewHolder extends RecyclerView.ViewHolder {
        FrameLayout layoutView;
        ImageView iconView;
        TextView titleView;

        public HotWordViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.browser_safe_hot_word_title_tv);
            iconView = itemView.findViewById(R.id.browser_safe_hot_word_icon_img);
            layoutView = itemView.findViewById(R.id.browser_safe_hot_word_layout);
        }

        void bind(View itemView) {
            HotWord item = (HotWord) itemView.getTag();
            titleView.setText(item.getTitle());
            if (textColor != 0) {
                titleView.setTextColor(textColor);
            }

            // The placeholder and the error drawable are the same, so a slow load and a failed
            // load look alike.
            Glide.with(context).load(item.getCoverImageUrl()).apply(new RequestOptions().centerCrop().placeholder(R.drawable.browser_safe_border_normal_bg).error(R.drawable.browser_safe_border_normal_bg)).into(iconView);

            iconView.setBackground(context.getResources().getDrawable(R.drawable.browerhotwordadapter_shap));

            // A fresh listener is attached on each bind and captures this bind's item, so a
            // recycled row reports the entry it currently shows.
            layoutView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(item);
                    }
                }
            });
        }
    }


    public interface OnItemClickListener {
        void onItemClick(HotWord hotWord);
    }

}

/*
 * Lists SpeedDialItem entries either as a grid of icons or as rows with a radio button, and
 * reports a chosen entry and its position to a listener. gridMode decides which layout
 * onCreateViewHolder inflates, so it must be set before the RecyclerView creates rows; holders
 * that already exist keep their layout. selectItem keeps a single entry checked in the data and
 * updates the radio buttons of rows on screen, while bind restores the check state of rows that
 * scroll in later.
 */
package com.module.browsermodule.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.module.browsermodule.R;
import com.module.browsermodule.model.SpeedDialItem;

import java.util.ArrayList;
import java.util.List;

public class UrlAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater inflater;
    private List<SpeedDialItem> items;
    private OnUrlSelectListener listener;
    private Context context;
    /**
     * Defaults to false, which gives the linear rows with radio buttons.
     */
    private boolean gridMode;

    public UrlAdapter(Context context) {
        this.items = new ArrayList<>();
        this.listener = null;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setGridMode(boolean grid) {
        this.gridMode = grid;
    }

    /**
     * Copies the entries into the adapter's own list, then redraws every row.
     */
    public void updateItems(List<SpeedDialItem> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Marks the entry at position as checked and every other entry as unchecked; with three items
     * and position 1, only items[1] ends up checked. findViewHolderForAdapterPosition gives null
     * for rows that are off screen, so those rows get only the data change and pick it up on their
     * next bind. A position outside 0..size-1 unchecks everything.
     */
    public void selectItem(RecyclerView parent, int position) {
        for (int i = 0; i < items.size(); i++) {
            RecyclerView.ViewHolder holder = parent.findViewHolderForAdapterPosition(i);
            boolean isSelect = (position == i);
            items.get(i).setCheck(isSelect);
            // Grid holders have no radio button, so only linear rows are updated here.
            if (holder instanceof LinearViewHolder) {
                ((LinearViewHolder) holder).radioButton.setChecked(isSelect);
            }
        }
    }

    public void setOnUrlSelectListener(OnUrlSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (gridMode) {
            return new GridViewHolder(inflater.inflate(R.layout.browser_safe_url_grid_item, parent, false));
        } else {
            return new LinearViewHolder(inflater.inflate(R.layout.browser_safe_url_linear_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's runtime type, fixed when it was created, picks the branch; both branches
        // tag the row with its item before bind reads it back.
        if (holder instanceof GridViewHolder) {
            GridViewHolder itemHolder = (GridViewHolder) holder;
            SpeedDialItem item = items.get(position);
            View itemView = holder.itemView;
            itemView.setTag(item);
            itemHolder.bind(itemView);
        } else if (holder instanceof LinearViewHolder) {
            LinearViewHolder itemHolder = (LinearViewHolder) holder;
            SpeedDialItem item = items.get(position);
            View itemView = holder.itemView;
            itemView.setTag(item);
            itemHolder.bind(itemView);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    private class GridViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView titleView;
        View iconLayout;

        public GridViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.browser_safe_grid_title_tv);
            iconView = itemView.findViewById(R.id.browser_safe_grid_icon_img);
            iconLayout = itemView.findViewById(R.id.browser_safe_grid_icon_layout);
        }

        void bind(View itemView) {
            SpeedDialItem item = (SpeedDialItem) itemView.getTag();
            titleView.setText(item.getName());
            // An icon id of 0 means there is no bundled drawable, so the icon URL is loaded; any
            // non-zero id is loaded as a resource.
            if (item.getIconId() == 0) {
                Glide.with(context).load(item.getIconUrl()).apply(new RequestOptions().centerCrop()).into(iconView);
            } else {
                Glide.with(context).load(item.getIconId()).apply(new RequestOptions().centerCrop()).into(iconView);
            }
            // In grid mode only the icon area takes clicks. The position is read when the click
            // happens, so it follows any later move of the row.
            iconLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onUrlSelected(item, getAdapterPosition());
                    }
                }
            });
        }
    }

    private class LinearViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView titleView;
        RadioButton radioButton;
        View divider;

        LinearViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.browser_safe_linear_title_tv);
            iconView = itemView.findViewById(R.id.browser_safe_linear_icon_img);
            radioButton = itemView.findViewById(R.id.browser_safe_linear_radiobtn);
            divider = itemView.findViewById(R.id.browser_safe_linear_divide_view);
        }

        void bind(View itemView) {
            SpeedDialItem item = (SpeedDialItem) itemView.getTag();
            // Hides the divider on the last row; with 4 items, the row at position 3 gives 3 + 1
            // == 4.
            if (getItemCount() == getAdapterPosition() + 1) {
                divider.setVisibility(View.GONE);
            }
            titleView.setText(item.getName());
            if (item.getIconId() == 0) {
                Glide.with(context).load(item.getIconUrl()).apply(new RequestOptions().centerCrop()).into(iconView);
            } else {
                Glide.with(context).load(item.getIconId()).apply(new RequestOptions().centerCrop()).into(iconView);
            }
            // Set on every bind from the item's own flag, so a recycled radio button does not keep
            // another entry's state.
            radioButton.setChecked(item.isCheck());
            // A tap on the row and a tap on its radio button send the same callback. Neither
            // changes the check state here; that happens only through selectItem.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onUrlSelected(item, getAdapterPosition());
                    }
                }
            });
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onUrlSelected(item, getAdapterPosition());
                    }
                }
            });
        }
    }

    /**
     * position is the adapter position at click time, in the form selectItem expects.
     */
    public interface OnUrlSelectListener {
        void onUrlSelected(SpeedDialItem speedDialItem, int position);
    }

}

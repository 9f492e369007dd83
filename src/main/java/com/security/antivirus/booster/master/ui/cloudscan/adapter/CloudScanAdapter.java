/*
 * Shows a list of CloudScanItem rows in a RecyclerView, with one layout and holder for each item
 * type. getItemViewType passes the item's type through, and onCreateViewHolder inflates the
 * matching layout. onBindViewHolder tags the row with its item, hands the holder the adapter's
 * listener for that type, and then calls bind. The list is the caller's own instance, so changes
 * to it show only after a RecyclerView notify call.
 */
package com.security.antivirus.booster.master.ui.cloudscan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.security.antivirus.booster.master.R;
import com.security.antivirus.booster.master.ui.cloudscan.model.CloudScanItem;

import java.util.ArrayList;
import java.util.List;

public class CloudScanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<CloudScanItem> items = new ArrayList<>();

    private VirusViewHolder.VirusListener virusListener;
    private CleanViewHolder.CleanListener cleanListener;
    private RateViewHolder.RateListener rateListener;
    private AdViewHolder.AdListener adListener;

    public CloudScanAdapter(Context context, List<CloudScanItem> items) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // The caller's list replaces the empty default list and is not copied.
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Item types 0 to 4 come back unchanged, and any other value gives -1.
     */
    @Override
    public int getItemViewType(int position) {
        // 0 virus, 1 clean, 2 rate, 3 ad, 4 native
        int type = items.get(position).getType();
        switch (type) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            default:
                return -1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CloudScanItem item = items.get(position);
        View v = holder.itemView;
        // The tag lets code that has only the row view get back its CloudScanItem.
        v.setTag(item);

        // Listeners are handed over on every bind, so a holder recycled from another position gets
        // the current one. A setter called later reaches a row only when that row is bound again.
        if (holder instanceof VirusViewHolder) {
            ((VirusViewHolder) holder).setListener(virusListener);
            ((VirusViewHolder) holder).bind(v);

        } else if (holder instanceof CleanViewHolder) {
            ((CleanViewHolder) holder).setListener(cleanListener);
            ((CleanViewHolder) holder).bind(v);

        } else if (holder instanceof RateViewHolder) {
            ((RateViewHolder) holder).setListener(rateListener);
            ((RateViewHolder) holder).bind(v);

        } else if (holder instanceof AdViewHolder) {
            ((AdViewHolder) holder).setListener(adListener);
            ((AdViewHolder) holder).bind(v);

        } else if (holder instanceof NativeViewHolder) {
            ((NativeViewHolder) holder).bind(v);
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                return new VirusViewHolder(inflater.inflate(R.layout.item_end_virus, parent, false));
            case 1:
                return new CleanViewHolder(inflater.inflate(R.layout.item_end_clean, parent, false));
            case 2:
                return new RateViewHolder(inflater.inflate(R.layout.item_end_rate, parent, false));
            // Ad and native rows share the item_end_native layout; only the ad holder fills its
            // item_layout container on bind.
            case 3:
                return new AdViewHolder(inflater.inflate(R.layout.item_end_native, parent, false));
            case 4:
                return new NativeViewHolder(inflater.inflate(R.layout.item_end_native, parent, false));
            default:
                return null;
        }
    }
    public void setVirusListener(VirusViewHolder.VirusListener l) {
        virusListener = l;
    }
    public void setCleanListener(CleanViewHolder.CleanListener l) {
        cleanListener = l;
    }
    public void setRateListener(RateViewHolder.RateListener l) {
        rateListener = l;
    }
    public void setAdListener(AdViewHolder.AdListener l) {
        adListener = l;
    }
}

/*
 * Multi-type list adapter for scan results. It registers five row delegates, each matching a
 * distinct ignored count from 1 to 5, and can remove a single row.
 */
package com.briveto.virusmodule.adapter;

import com.briveto.base.ui.adapter.MultiItemAdapter;
import com.briveto.virusmodule.model.ScanSummary;

import java.util.ArrayList;

public class ResultAdapter extends MultiItemAdapter<ScanSummary> {

    public ResultAdapter(ArrayList<ScanSummary> data) {
        super(data);
        addItemViewDelegate(new TopItemDelegate());
        addItemViewDelegate(new VirusItemDelegate());
        addItemViewDelegate(new PrivacyItemDelegate());
        addItemViewDelegate(new RealItemDelegate());
        addItemViewDelegate(new AdItemDelegate());
    }

    public void removeItem(int position) {
        if (items.isEmpty()) {
            return;
        }
        // The check only covers an empty list; the position must still be a valid index.
        items.remove(position);
        notifyItemRemoved(position);
    }
}

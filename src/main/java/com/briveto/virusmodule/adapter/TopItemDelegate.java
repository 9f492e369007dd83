/*
 * Header row of the result list, chosen when the ignored count is 5. It binds no data and reports
 * no click listeners.
 */
package com.briveto.virusmodule.adapter;

import com.briveto.base.ui.holder.ItemViewHolder;
import com.briveto.base.ui.listener.ItemViewDelegate;
import com.briveto.virusmodule.R;
import com.briveto.virusmodule.model.ScanSummary;

public class TopItemDelegate implements ItemViewDelegate<ScanSummary> {
    @Override
    public int getItemLayoutId() {
        return R.layout.item_result_top;
    }

    @Override
    public boolean isForItem(ScanSummary item, int position) {
        return item.getIgnoredCount() == 5;
    }

    @Override
    public void convert(ItemViewHolder holder, ScanSummary data, int position) {

    }

    @Override
    public boolean hasClickListeners() {
        return false;
    }
}

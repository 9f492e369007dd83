/*
 * Renders the advertisement row of the scan result list, chosen for items whose ignored count is
 * 4. Binding places the item's ad into the ad container only when an ad config exists and reports
 * ready. Otherwise the row stays as inflated, with no ad. The row takes no click listeners.
 */
package com.briveto.virusmodule.adapter;

import android.view.ViewGroup;

import com.briveto.base.ui.holder.ItemViewHolder;
import com.briveto.base.ui.listener.ItemViewDelegate;
import com.briveto.virusmodule.R;
import com.briveto.virusmodule.model.ScanSummary;

public class AdItemDelegate implements ItemViewDelegate<ScanSummary> {
    @Override
    public int getItemLayoutId() {
        return R.layout.item_result_ad;
    }

    @Override
    public boolean isForItem(ScanSummary item, int position) {
        return item.getIgnoredCount() == 4;
    }

    @Override
    public void convert(ItemViewHolder holder, ScanSummary data, int position) {
        if(data.getAdConfig() != null && data.getAdConfig().isReady()) {
            ViewGroup adContainer = (ViewGroup)holder.findView(R.id.ad_container);
            data.getAdConfig().show(adContainer);
        }
    }

    @Override
    public boolean hasClickListeners() {
        return false;
    }
}

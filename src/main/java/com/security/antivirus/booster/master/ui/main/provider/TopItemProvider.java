/*
 * Draws TOP rows from the item_main_top layout alone, binds no item data, and marks them
 * clickable.
 */
package com.security.antivirus.booster.master.ui.main.provider;

import com.security.antivirus.booster.master.R;
import com.security.antivirus.booster.master.ui.main.model.ItemType;
import com.security.antivirus.booster.master.ui.main.model.MainItem;
import com.briveto.basemodule.delegate.ItemViewDelegate;
import com.briveto.basemodule.holder.BaseViewHolder;

public class TopItemProvider implements ItemViewDelegate<MainItem> {
    @Override
    public boolean isForViewType(MainItem item, int position) {
        return item.getType() == ItemType.TOP;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_main_top;
    }

    /**
     * Binding is empty, so a TOP item's icon, title and description are never shown, and the row
     * looks the same for every item.
     */
    @Override
    public void convert(BaseViewHolder holder, MainItem item, int position) {

    }

    @Override
    public boolean isClickEnabled() {
        return true;
    }
}

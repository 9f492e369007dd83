/*
 * Draws BOTTOM rows as a day counter and reports them as not clickable.
 */
package com.security.antivirus.booster.master.ui.main.provider;

import android.widget.TextView;

import com.security.antivirus.booster.master.R;
import com.security.antivirus.booster.master.ui.main.model.ItemType;
import com.security.antivirus.booster.master.ui.main.model.MainItem;
import com.briveto.basemodule.delegate.ItemViewDelegate;
import com.briveto.basemodule.holder.BaseViewHolder;

public class BottomItemProvider implements ItemViewDelegate<MainItem> {
    @Override
    public boolean isForViewType(MainItem item, int position) {
        return item.getType() == ItemType.BOTTOM;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_main_bottom;
    }

    @Override
    public void convert(BaseViewHolder holder, MainItem item, int position) {
        int days = item.getDays();
        TextView main_days = (TextView) holder.findView(R.id.main_days);
        // Joining with "" turns the int into text. Passing the int itself to setText would make it
        // be read as a string resource ID.
        main_days.setText(days + "");
        // For 0 or 1 the unit label is set to the singular form. Larger counts keep whatever text
        // the view already shows.
        if (days <= 1) {
            ((TextView)holder.findView(R.id.textDay)).setText("Day");
        }
    }

    @Override
    public boolean isClickEnabled() {
        return false;
    }
}

/*
 * Renders one language row from a LanguageItem: its name, plus a highlight colour and the
 * language_sel view when the item is selected.
 */
package com.security.antivirus.booster.master.ui.setting.set.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.security.antivirus.booster.master.R;
import com.briveto.base.ui.holder.ItemViewHolder;
import com.briveto.base.ui.listener.ItemViewDelegate;
import com.briveto.comm.locale.LanguageItem;

public class LanguageItemDelegate implements ItemViewDelegate<LanguageItem> {

    @Override
    public int getItemLayoutId() {
        return R.layout.item_language;
    }

    @Override
    public boolean isForItem(LanguageItem item, int position) {
        // Accepts every item, so this delegate is the only row type the adapter needs.
        return true;
    }

    @Override
    public void convert(ItemViewHolder viewHolder, LanguageItem item, int position) {
        ((TextView)viewHolder.findView(R.id.language_name)).setText(item.getName());
        ((TextView)viewHolder.findView(R.id.language_name)).setTextColor(Color.parseColor(item.isSelected() ? "#1589EB" : "#333333"));
        // GONE rather than INVISIBLE, so unselected rows keep no space for the marker.
        viewHolder.findView(R.id.language_sel).setVisibility(item.isSelected() ? View.VISIBLE:View.GONE);
    }

    @Override
    public boolean hasClickListeners() {
        // Returns true so that the rows take clicks, which LanguageSelectFragment's item listener
        // depends on.
        return true;
    }
}

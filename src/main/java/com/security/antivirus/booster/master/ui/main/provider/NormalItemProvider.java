/*
 * Draws NORMAL rows with an icon, a title and a description rendered from HTML, and marks them
 * clickable.
 */
package com.security.antivirus.booster.master.ui.main.provider;

import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.security.antivirus.booster.master.R;
import com.security.antivirus.booster.master.ui.main.model.ItemType;
import com.security.antivirus.booster.master.ui.main.model.MainItem;
import com.briveto.basemodule.delegate.ItemViewDelegate;
import com.briveto.basemodule.holder.BaseViewHolder;

public class NormalItemProvider implements ItemViewDelegate<MainItem> {
    @Override
    public boolean isForViewType(MainItem item, int position) {
        return item.getType() == ItemType.NORMAL;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_main;
    }

    @Override
    public void convert(BaseViewHolder holder, MainItem item, int position) {
        // The item_main layout must contain these three IDs with these view types, because each
        // one is looked up and cast on every bind.
        ImageView imageView = (ImageView) holder.findView(R.id.item_main_icon);
        imageView.setImageResource(item.getIcon());

        TextView tvTitle = (TextView) holder.findView(R.id.item_main_title);
        tvTitle.setText(item.getTitle());

        TextView tvDesc = (TextView) holder.findView(R.id.item_main_desc);
        // The description is parsed as HTML, so tags in it become styled text, and a literal '<'
        // or '&' in it must be escaped.
        tvDesc.setText(Html.fromHtml(item.getDesc()));
    }

    @Override
    public boolean isClickEnabled() {
        return true;
    }
}

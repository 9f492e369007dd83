/*
 * Binds the virus summary row, chosen for items whose ignored count is 1. It builds a title from
 * the threat count with singular or plural wording and highlights the number inside it. It also
 * shows how many apps were scanned, taken from the trusted count, and hides the app list, its gap
 * and its line.
 */
package com.briveto.virusmodule.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.briveto.base.ui.holder.ItemViewHolder;
import com.briveto.base.ui.listener.ItemViewDelegate;
import com.briveto.virusmodule.R;
import com.briveto.virusmodule.model.ScanSummary;
import com.briveto.virusmodule.util.TextHighlighter;

public class VirusItemDelegate implements ItemViewDelegate<ScanSummary> {
    @Override
    public int getItemLayoutId() {
        return R.layout.item_virus;
    }

    @Override
    public boolean isForItem(ScanSummary item, int position) {
        return item.getIgnoredCount() == 1;
    }

    @Override
    public void convert(ItemViewHolder holder, ScanSummary data, int position) {
        TextView titleTV = (TextView) holder.findView(R.id.title_tv);
        RecyclerView recyclerView = (RecyclerView) holder.findView(R.id.app_recycle);
        View gapView = holder.findView(R.id.app_view);
        TextView lineTV = (TextView) holder.findView(R.id.app_tv);
        TextView remindTV = (TextView) holder.findView(R.id.textVirusResult);
        int num = data.getThreatCount();
        String string = " ";
        // Zero and one both use the singular string; for example, 0 selects virus_num and 2
        // selects viruses_num.
        if(num <= 1) {
            string = holder.itemView.getContext().getString(R.string.virus_num, num);
        } else {
            string = holder.itemView.getContext().getString(R.string.viruses_num, num);
        }

        // Highlights the threat count's digits within the formatted title, sized by the title
        // dimension and tinted with the safe color.
        CharSequence title = TextHighlighter.highlight(string, String.valueOf(data.getThreatCount()),
                holder.itemView.getContext().getResources().getDimensionPixelSize(R.dimen.result_virus_title_size),
                ContextCompat.getColor(holder.itemView.getContext(), R.color.safe_color), 34);
        titleTV.setText(title);
        // The trusted count is turned into a string before formatting, so the resource must use a
        // string placeholder.
        String text = holder.itemView.getContext().getResources().getString(R.string.xx_app_scanned, data.getTrustedCount()+"");
        remindTV.setText(text);
        // The list, gap and line are always hidden, so this row shows only the title and the
        // scanned-apps text.
        recyclerView.setVisibility(View.GONE);
        gapView.setVisibility(View.GONE);
        lineTV.setVisibility(View.GONE);
    }

    @Override
    public boolean hasClickListeners() {
        return true;
    }
}

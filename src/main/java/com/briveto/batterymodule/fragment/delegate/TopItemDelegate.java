/*
 * Renders the header row for TOP items in layout_result_top. It shows a warning line with the
 * number of apps to optimize, plus an hour and minute display, all taken from the item. The base
 * multi-item adapter calls the layout id, the type check and the bind step.
 */
package com.briveto.batterymodule.fragment.delegate;

import android.content.Context;
import android.widget.TextView;

import com.briveto.base.ui.holder.ItemViewHolder;
import com.briveto.base.ui.listener.ItemViewDelegate;
import com.briveto.batterymodule.R;
import com.briveto.batterymodule.fragment.model.AppEntity;
import com.briveto.batterymodule.fragment.model.ItemType;

import java.util.ArrayList;

public class TopItemDelegate implements ItemViewDelegate<AppEntity> {

    ArrayList<AppEntity> results ;

    @Override
    public int getItemLayoutId() {
        return R.layout.layout_result_top;
    }

    @Override
    public boolean isForItem(AppEntity appEntity, int position) {
        return  appEntity.getMainType() == ItemType.TOP;
    }

    @Override
    public void convert(ItemViewHolder holder, AppEntity data, int position) {
        // Holds only the item from the latest bind and is replaced on each call.
        results = new ArrayList<>();
        results.add(data);

        TextView battery_list_content = (TextView) holder.itemView.findViewById(R.id.battery_list_apps);
        TextView battery_hour =  (TextView) holder.itemView.findViewById(R.id.battery_time_hour);
        TextView battery_minute =  (TextView) holder.itemView.findViewById(R.id.battery_time_minute);
        Context context = holder.itemView.getContext();
        // A count above one picks the plural warning string, and 1 or fewer picks the singular
        // one; both are formatted with the count, so 3 gives the plural text.
        if (data.getAppNum() > 1){
            battery_list_content.setText(context.getResources().getString(R.string.battery_title_warning_des , data.getAppNum()));
        }else{
            battery_list_content.setText(context.getResources().getString(R.string.battery_title_warning_des_single , data.getAppNum()));
        }
        // Hour and minute are stored as strings and shown without any formatting.
        battery_hour.setText(data.getHour());
        battery_minute.setText(data.getMinute());
    }
    @Override
    public boolean hasClickListeners() {
        return true;
    }
    public void reset(){
    }
}

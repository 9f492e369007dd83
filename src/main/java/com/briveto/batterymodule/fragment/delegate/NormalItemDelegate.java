/*
 * Renders one app row of the result list. For items whose main type is NORMAL, it shows the app's
 * icon, name and check state in the item_list_normal layout, and tells the base adapter that the
 * row takes click listeners.
 */
package com.briveto.batterymodule.fragment.delegate;

import android.graphics.drawable.Drawable;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.briveto.base.ui.holder.ItemViewHolder;
import com.briveto.base.ui.listener.ItemViewDelegate;
import com.briveto.batterymodule.R;
import com.briveto.batterymodule.fragment.model.AppEntity;
import com.briveto.batterymodule.fragment.model.ItemType;
import com.briveto.comm.utils.AppPackageUtils;

public final class NormalItemDelegate implements ItemViewDelegate<AppEntity> {


    @Override
    public boolean isForItem(AppEntity item, int position) {
        return  item.getMainType() == ItemType.NORMAL ;
    }


    @Override
    public void convert(ItemViewHolder holder, AppEntity item, int position) {
        // The icon is looked up through AppPackageUtils on every bind, from the package name and
        // the row's context.
        Drawable mIcon = AppPackageUtils.instance.getAppIcon(holder.itemView.getContext(), item.getPackageName());

        ImageView icon = (ImageView) holder.findView(R.id.app_icon);
        // Each view is checked for null, so a layout without one of these ids still binds the
        // others.
        if (icon != null) {
            icon.setImageDrawable(mIcon);
        }
        TextView appName= (TextView) holder.findView(R.id.app_name);
        if (appName != null){
            appName.setText(item.getName());
        }
        CheckBox app_check = (CheckBox) holder.findView(R.id.app_check);
        if (app_check != null){
            // The box shows the stored flag, which is true for a new AppEntity.
            app_check.setChecked(item.isChecked());
        }
    }

    @Override
    public int getItemLayoutId() {
        return  R.layout.item_list_normal;
    }

    @Override
    public boolean hasClickListeners() {
        return true;
    }
}

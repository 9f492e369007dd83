/*
 * Backs a RecyclerView with its own copy of the app list. setApps copies the given apps and
 * redraws every row. onBindViewHolder fills one row's icon, label and check from a single AppInfo,
 * and a tap on the row hands that AppInfo to the listener. The adapter changes nothing itself: the
 * listener decides what a tap does, and the rows change only when setApps is called again.
 */
package com.module.notifymodule.ui.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.module.notifymodule.R;
import com.module.notifymodule.core.model.AppInfo;
import com.module.notifymodule.util.AppInfoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per app: icon, name and a check that is on when the app's notifications are cleaned.
 */
public class NotifyAppAdapter extends RecyclerView.Adapter<NotifyAppAdapter.AppViewHolder> {

    private final Context context;
    private final List<AppInfo> apps = new ArrayList<>();
    private final OnAppClickListener listener;

    public NotifyAppAdapter(Context context, OnAppClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setApps(List<AppInfo> apps) {
        // Copying instead of keeping the caller's list means later changes to that list don't
        // reach the rows until setApps runs again.
        this.apps.clear();
        this.apps.addAll(apps);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppViewHolder(LayoutInflater.from(context).inflate(R.layout.notify_setting_app_item, parent, false));
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        final AppInfo app = apps.get(position);
        holder.iconView.setImageDrawable(AppInfoUtils.getAppIcon(context, app.getPackageName()));
        holder.nameView.setText(app.getLabel());
        // The check is the inverse of isAllowed, so an allowed app shows unchecked.
        holder.checkBox.setChecked(!app.isAllowed());
        // The click listener is set again on every bind, so a recycled row reports the app now
        // bound to it and not the one it showed before.
        holder.itemView.setOnClickListener(v -> listener.onAppClick(app));
    }

    static class AppViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iconView;
        private final TextView nameView;
        private final CheckBox checkBox;

        AppViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.notify_setting_app_icon);
            nameView = itemView.findViewById(R.id.notify_setting_app_name);
            checkBox = itemView.findViewById(R.id.notify_setting_app_check);
        }
    }

    public interface OnAppClickListener {
        void onAppClick(AppInfo app);
    }
}

/*
 * Config for the notification with id 900007: it shows an icon and a label looked up from the
 * String payload, a fixed message and the current time, and a tap sends a broadcast. It stays
 * after a tap and is posted as high priority.
 */
package com.module.notifymodule.utilsother;

import android.app.PendingIntent;
import android.widget.RemoteViews;

import com.module.notifymodule.R;
import com.module.notifymodule.ui.service.NotifySafeBarManager;
import com.module.notifymodule.util.AppInfoUtils;
import com.security.antivirus.booster.master.c.DrawableUtil;
import com.briveto.basemodule.app.ApplicationHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeNotifyConfig extends AbstractNotifyConfig<String> {

    public static String formatTime(long time) {
        // A new formatter is made on each call; HH:mm is 24-hour, so 2:05 pm prints as 14:05,
        // using the default locale's digits.
        final SimpleDateFormat mDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        Date date = new Date(time);
        return mDateFormat.format(date);

    }

    @Override
    public int getId() {
        return 900007;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_notify_remind_time_layout;
    }

    @Override
    public PendingIntent getContentIntent() {
        // The request code is the id set by NotificationHelper; FLAG_CANCEL_CURRENT replaces any
        // earlier PendingIntent for that code.
        return PendingIntent.getBroadcast(getContext(), id, NotifySafeBarManager.getSingleContentIntent(), PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public void fillContent(RemoteViews remoteViews) {
        //获得图标
        setImage(remoteViews, DrawableUtil.toBitmap(AppInfoUtils.getAppIcon(ApplicationHolder.INSTANCE.getApplication(), data)));
        //获得标题
        setTitle(remoteViews, AppInfoUtils.getAppLabel(ApplicationHolder.INSTANCE.getApplication(), data));
        setDescription(remoteViews, getContext().getString(R.string.safe_message_new));
        setOpenText(remoteViews, formatTime(System.currentTimeMillis()));
    }


    @Override
    public void setData(Object data) {
        // Any non-String payload throws ClassCastException here.
        this.data = (String) data;
    }

    @Override
    public boolean isAutoCancel() {
        return false;
    }

    @Override
    public boolean isHighPriority() {
        return true;
    }
}

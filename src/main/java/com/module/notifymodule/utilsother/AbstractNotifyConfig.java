/*
 * Supplies default notification settings and RemoteViews helpers for concrete configs, which add
 * getId, getContentIntent and fillContent. NotificationHelper calls setId first, then fillContent,
 * then reads the other getters; the id field holds that value, and data is the payload a subclass
 * stores in its own setData. The defaults give an auto-cancelling, non-ongoing notification with
 * no timestamp and no delete intent.
 */
package com.module.notifymodule.utilsother;

import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.module.notifymodule.R;
import com.security.antivirus.booster.master.clean.lib.utils.TimeUtils;
import com.briveto.basemodule.app.ApplicationHolder;

public abstract class AbstractNotifyConfig<T> implements NotifyConfig {
    int id;
    T data;

    @Override
    public void setId(int id) {
        this.id = id;
    }

    /**
     * Ignores the payload; a subclass that needs data overrides this to fill the data field.
     */
    @Override
    public void setData(Object data) {
    }

    @Override
    public int getIconRes() {
        return R.mipmap.notify_statusbar_icon;
    }

    @Override
    public PendingIntent getDeleteIntent() {
        return null;
    }

    @Override
    public boolean isAutoCancel() {
        return true;
    }

    @Override
    public boolean isOngoing() {
        return false;
    }

    @Override
    public boolean showWhen() {
        return false;
    }

    @Override
    public boolean isHighPriority() {
        return false;
    }

    /**
     * Priority and getDefaults take effect only when isHighPriority is true, since
     * NotificationHelper applies them only then.
     */
    @Override
    public int getPriority() {
        return NotificationCompat.PRIORITY_MAX;
    }

    @Override
    public int getDefaults() {
        // When TimeUtils.isValid() is true the result has no sound bit: DEFAULT_VIBRATE (2) |
        // DEFAULT_LIGHTS (4) gives 6, while DEFAULT_ALL is -1 with every bit set.
        if (TimeUtils.isValid()) {
            return NotificationCompat.DEFAULT_VIBRATE | NotificationCompat.DEFAULT_LIGHTS;
        } else {
            return NotificationCompat.DEFAULT_ALL;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_notify_remind_layout;
    }

    @Override
    public Context getContext() {
        return ApplicationHolder.INSTANCE.getApplication();
    }

    protected void showTitle(RemoteViews remoteViews) {
        remoteViews.setViewVisibility(R.id.common_notify_title_txt, View.VISIBLE);
    }

    protected void showDescription(RemoteViews remoteViews) {
        remoteViews.setViewVisibility(R.id.common_notify_description_txt, View.VISIBLE);
    }

    protected void showOpenText(RemoteViews remoteViews) {
        remoteViews.setViewVisibility(R.id.common_notify_open_txt, View.VISIBLE);
    }

    protected void setImage(RemoteViews remoteViews, Bitmap bitmap) {
        if (bitmap != null) {
            remoteViews.setImageViewBitmap(R.id.common_notify_img, bitmap);
        }
    }

    /**
     * Null or empty text leaves the view and its visibility as the layout defines them; only
     * non-empty text is set and made visible. setDescription and setOpenText follow the same rule.
     */
    protected void setTitle(RemoteViews remoteViews, CharSequence title) {
        if (!TextUtils.isEmpty(title)) {
            remoteViews.setTextViewText(R.id.common_notify_title_txt, title);
            showTitle(remoteViews);
        }
    }

    protected void setDescription(RemoteViews remoteViews, CharSequence description) {
        if (!TextUtils.isEmpty(description)) {
            remoteViews.setTextViewText(R.id.common_notify_description_txt, description);
            showDescription(remoteViews);
        }
    }

    protected void setOpenText(RemoteViews remoteViews, CharSequence describe) {
        if (!TextUtils.isEmpty(describe)) {
            remoteViews.setTextViewText(R.id.common_notify_open_txt, describe);
            showOpenText(remoteViews);
        }
    }
}

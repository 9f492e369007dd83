/*
 * Supplies shared defaults for custom-layout notifications: a fixed small icon, auto-cancel on
 * tap, not ongoing, no timestamp, the remind layouts and no delete intent. Subclasses provide the
 * type id, content intent and view filling, and usually call the protected setters. Each setter
 * writes a value into the RemoteViews and only then makes the matching view visible, so empty
 * text, a null bitmap or a -1 resource leaves that view as the layout defines it.
 * NotificationSender reads these values when it builds the notification.
 */
package com.security.antivirus.booster.master.b;

import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.security.antivirus.booster.master.Application;
import com.security.antivirus.booster.master.R;

import java.util.Calendar;

public abstract class BaseNotification2<T> implements NotifyContent
{
    /**
     * Set by NotificationSender before the content intent is requested; subclasses use it as the
     * PendingIntent request code.
     */
    int notifyId;
    T data;

    /**
     * Hours 22 and 23 and 0 through 7 count as night, so 07:59 is night and 08:00 is not.
     */
    public static boolean isNightTime()
    {
        int hourOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);

        // the night range wraps around midnight
        return (hourOfDay >= 22) || (hourOfDay <= 7);
    }

    @Override
    public void setNotifyId(int notifyId)
    {
        this.notifyId = notifyId;
    }

    /**
     * Does nothing here; subclasses that carry data override it to cast and store the value.
     */
    @Override
    public void setData(Object data)
    {

    }

    @Override
    public int getSmallIcon()
    {
        return R.mipmap.icon;
    }

    @Override
    public boolean isAutoCancel()
    {
        return true;
    }

    @Override
    public boolean isOngoing()
    {
        return false;
    }

    @Override
    public boolean isShowWhen()
    {
        return false;
    }

    @Override
    public boolean usesPriority()
    {
        return false;
    }

    @Override
    public int getPriority()
    {
        return NotificationCompat.PRIORITY_MAX;
    }

    @Override
    public int getDefaults()
    {
        // -1 has every bit set and equals NotificationCompat.DEFAULT_ALL, so daytime asks for
        // sound, vibration and lights while night drops sound. The sender only applies this when
        // usesPriority returns true, which it does not here.
        if (isNightTime())
        {
            return NotificationCompat.DEFAULT_VIBRATE | NotificationCompat.DEFAULT_LIGHTS;
        } else
        {
            return -1;
        }
    }

    @Override public Context getContext()
    {
        return Application.getAppContext();
    }

    @Override public int getSmallLayout()
    {
        return R.layout.notify_remind_small_layout;
    }

    @Override public int getBigLayout()
    {
        return R.layout.notify_remind_big_layout;
    }

    @Override public PendingIntent getDeleteIntent()
    {
        return null;
    }

    protected void showTitleView(RemoteViews v)
    {
        v.setViewVisibility(R.id.notify_title_txt, View.VISIBLE);
    }

    protected void showDescriptionView(RemoteViews v)
    {
        v.setViewVisibility(R.id.notify_description_txt, View.VISIBLE);
    }

    protected void showOpenView(RemoteViews v)
    {
        v.setViewVisibility(R.id.notify_open_txt, View.VISIBLE);
    }

    protected void showCornerView(RemoteViews v)
    {
        v.setViewVisibility(R.id.notify_corner_img, View.VISIBLE);
    }

    protected void setIconBitmap(RemoteViews v, Bitmap b)
    {
        if (b != null)
        {
            v.setImageViewBitmap(R.id.notify_img, b);
        }
    }

    protected void setTitleText(RemoteViews v, CharSequence cs)
    {
        if (!TextUtils.isEmpty(cs))
        {
            v.setTextViewText(R.id.notify_title_txt, cs);
            showTitleView(v);
        }
    }

    protected void setDescriptionText(RemoteViews v, CharSequence cs)
    {
        if (!TextUtils.isEmpty(cs))
        {
            v.setTextViewText(R.id.notify_description_txt, cs);
            showDescriptionView(v);
        }
    }

    protected void setOpenText(RemoteViews v, CharSequence cs)
    {
        if (!TextUtils.isEmpty(cs))
        {
            v.setTextViewText(R.id.notify_open_txt, cs);
            showOpenView(v);
        }
    }

    protected void setCornerBackground(RemoteViews views, int resId)
    {
        if (resId != -1)
        {
            views.setInt(R.id.notify_corner_img, "setBackgroundResource", resId);
            showCornerView(views);
        }
    }
}

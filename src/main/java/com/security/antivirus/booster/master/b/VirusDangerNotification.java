/*
 * Builds the warning notice for a flagged app whose package name is the data string. Both views
 * show that app's icon with a danger corner badge, a title formatted with its label, a description
 * and a scan button text. A tap sends a broadcast carrying the package name.
 */
package com.security.antivirus.booster.master.b;

import android.app.PendingIntent;
import android.content.Intent;
import android.widget.RemoteViews;

import com.security.antivirus.booster.master.R;
import com.security.antivirus.booster.master.c.AppInfoUtil;
import com.security.antivirus.booster.master.c.DrawableUtil;

public class VirusDangerNotification extends BaseNotification2<String>
{
    /**
     * The package travels in the ActionData extra. Whatever receiver handles danger clicks has to
     * listen for this exact action string.
     */
    public static Intent createClickIntent(String pkgName)
    {
        Intent notificationIntent = new Intent("com.security.antivirus.booster.master.ACTION_VIRUS_DANGER_CLICK");
        notificationIntent.putExtra("ActionData", pkgName);
        return notificationIntent;
    }

    @Override
    public int getTypeId()
    {
        return 100001;
    }

    @Override
    public void fillSmallView(RemoteViews v)
    {
        // An unknown package still yields the launcher icon, and the raw package name as the
        // label, because AppInfoUtil falls back on NameNotFoundException.
        setIconBitmap(v, DrawableUtil.toBitmap(AppInfoUtil.getAppIcon(getContext(), data)));
        setCornerBackground(v, R.mipmap.virus_danger);

        setTitleText(v, getContext().getString(R.string.virus_notify_danger_title, AppInfoUtil.getAppLabel(getContext(), data)));
        setDescriptionText(v, getContext().getString(R.string.virus_notify_danger_des));
        setOpenText(v, getContext().getString(R.string.scan_big));
    }

    @Override
    public void fillBigView(RemoteViews v)
    {
        setIconBitmap(v, DrawableUtil.toBitmap(AppInfoUtil.getAppIcon(getContext(), data)));
        setCornerBackground(v, R.mipmap.virus_danger);

        setTitleText(v, getContext().getString(R.string.virus_notify_danger_title, AppInfoUtil.getAppLabel(getContext(), data)));
        setDescriptionText(v, getContext().getString(R.string.virus_notify_danger_des));
        setOpenText(v, getContext().getString(R.string.scan_big));
    }

    @Override
    public PendingIntent getContentIntent()
    {
        Intent intent = createClickIntent(data);
        // Uses getBroadcast, so the tap reaches a receiver rather than opening an activity
        // directly.
        return PendingIntent.getBroadcast(getContext(), notifyId, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public void setData(Object data1)
    {
        this.data = (String) data1;
    }

}

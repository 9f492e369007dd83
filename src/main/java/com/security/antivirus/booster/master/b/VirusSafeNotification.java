/*
 * Builds the all-clear notice for an app whose package name is the data string. It mirrors the
 * danger notice but uses the safe badge, the safe title and description, an open button text and
 * its own broadcast action.
 */
package com.security.antivirus.booster.master.b;

import android.app.PendingIntent;
import android.content.Intent;
import android.widget.RemoteViews;

import com.security.antivirus.booster.master.R;
import com.security.antivirus.booster.master.c.AppInfoUtil;
import com.security.antivirus.booster.master.c.DrawableUtil;

public class VirusSafeNotification extends BaseNotification2<String>
{

    /**
     * Uses the same ActionData extra as the danger notice; only the action string tells the two
     * clicks apart.
     */
    public static Intent createClickIntent(String pkgName)
    {
        Intent notificationIntent = new Intent("com.security.antivirus.booster.master.ACTION_VIRUS_SAFE_CLICK");
        notificationIntent.putExtra("ActionData", pkgName);
        return notificationIntent;
    }

    @Override
    public int getTypeId()
    {
        return 100002;
    }

    @Override
    public void fillSmallView(RemoteViews v)
    {
        setIconBitmap(v, DrawableUtil.toBitmap(AppInfoUtil.getAppIcon(getContext(), data)));
        setCornerBackground(v, R.mipmap.virus_safe);

        setTitleText(v, getContext().getString(R.string.virus_notify_safe_title, AppInfoUtil.getAppLabel(getContext(), data)));
        setDescriptionText(v, getContext().getString(R.string.virus_notify_safe_des));
        setOpenText(v, getContext().getString(R.string.open_big));
    }

    /**
     * Identical to fillSmallView; the two sizes differ only through their layouts.
     */
    @Override
    public void fillBigView(RemoteViews v)
    {
        setIconBitmap(v, DrawableUtil.toBitmap(AppInfoUtil.getAppIcon(getContext(), data)));
        setCornerBackground(v, R.mipmap.virus_safe);

        setTitleText(v, getContext().getString(R.string.virus_notify_safe_title, AppInfoUtil.getAppLabel(getContext(), data)));
        setDescriptionText(v, getContext().getString(R.string.virus_notify_safe_des));
        setOpenText(v, getContext().getString(R.string.open_big));
    }

    @Override
    public PendingIntent getContentIntent()
    {
        Intent intent = createClickIntent(data);
        // The request code is notifyId, so with FLAG_CANCEL_CURRENT a later safe notice cancels
        // the previous one's pending intent, and a click carries only the newest package.
        return PendingIntent.getBroadcast(getContext(), notifyId, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public void setData(Object data1)
    {
        this.data = (String) data1;
    }

}

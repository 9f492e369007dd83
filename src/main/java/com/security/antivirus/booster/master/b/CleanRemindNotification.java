/*
 * Builds the cleanup reminder. The data string is parsed as HTML into the single notification_text
 * view of one layout used for both sizes, and tapping opens CleanActivity.
 */
package com.security.antivirus.booster.master.b;

import android.app.PendingIntent;
import android.content.Intent;
import android.text.Html;
import android.widget.RemoteViews;

import com.security.antivirus.booster.master.R;
import com.security.antivirus.booster.master.clean.CleanActivity;

public class CleanRemindNotification extends BaseNotification2<String>
{

    @Override
    public int getTypeId()
    {
        return 100003;
    }

    @Override
    public void fillSmallView(RemoteViews v)
    {
        // Markup in data, such as bold tags, is rendered as styling rather than shown as literal
        // text.
        v.setTextViewText(R.id.notification_text, Html.fromHtml(data));
    }

    @Override
    public void fillBigView(RemoteViews v)
    {
        v.setTextViewText(R.id.notification_text, Html.fromHtml(data));
    }

    @Override
    public PendingIntent getContentIntent()
    {
        //打开清理界面
        Intent intent = new Intent(getContext(), CleanActivity.class);
        // The request code is notifyId, so FLAG_CANCEL_CURRENT replaces an earlier pending intent
        // that has the same request code and an equal intent.
        return PendingIntent.getActivity(getContext(), notifyId, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public void setData(Object data1)
    {
        this.data = (String) data1;
    }

    @Override
    public int getSmallLayout()
    {
        return R.layout.layout_notification;
    }

    @Override
    public int getBigLayout()
    {
        return R.layout.layout_notification;
    }
}

/*
 * Builds implicit intents for a web link, a store listing or a mail draft and starts them from any
 * context. A missing handler app is swallowed, so callers never need to check whether anything
 * opened.
 */
package com.security.antivirus.booster.master.c;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Hands links, the store page and feedback mail to the apps that handle them.
 */
public class IntentLauncher
{
    public static void openUri(Context context, Uri uri)
    {
        startOutside(context, new Intent(Intent.ACTION_VIEW, uri));
    }

    public static void openMarket(Context context, String packageName)
    {
        // The market scheme is resolved by an installed store app; with none installed, the catch
        // below leaves the call without effect.
        openUri(context, Uri.parse("market://details?id=" + packageName));
    }

    public static void sendEmail(Context context, String address)
    {
        // ACTION_SENDTO with a mailto URI matches only mail apps. The address is appended as
        // given, without encoding.
        startOutside(context, new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address)));
    }

    private static void startOutside(Context context, Intent intent)
    {
        // The same rule as ActivityLauncher.start: only a non-Activity context needs the new-task
        // flag.
        if (!(context instanceof Activity))
        {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try
        {
            context.startActivity(intent);
        }
        catch (ActivityNotFoundException e)
        {
            // No app on the phone handles the link: nothing opens.
        }
    }
}

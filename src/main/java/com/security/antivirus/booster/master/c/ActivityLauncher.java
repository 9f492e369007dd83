/*
 * Opens the app's own screens by class and hands web links to IntentLauncher. Both paths add a
 * new-task flag when the caller's context is not an Activity.
 */
package com.security.antivirus.booster.master.c;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Starts the app's screens; from a context that is not an Activity the screen opens in a new task.
 */
public class ActivityLauncher
{
    public static void start(Context context, Class<?> activityClass)
    {
        Intent intent = new Intent(context, activityClass);
        // A start from an application or service context throws without FLAG_ACTIVITY_NEW_TASK, so
        // the flag is added only in that case.
        if (!(context instanceof Activity))
        {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openLink(Context context, String link)
    {
        // A link no installed app can open is caught in IntentLauncher, so nothing opens.
        IntentLauncher.openUri(context, Uri.parse(link));
    }
}

/*
 * Static helpers around notifications. They check the listener grant, cancel this app's
 * notifications by id, fire a notification's PendingIntent and launch an app. They also flatten a
 * notification's visible text into an ordered list without repeats.
 */
package com.module.notifymodule.util;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Notification access and the helpers the listener service uses on intercepted notifications.
 */
public class NotificationAccessUtils {

    /**
     * True when the user has granted this app notification access (a listener of this package
     * is enabled).
     */
    public static boolean isNotificationAccessEnabled(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    public static void cancelNotification(Context context, int id) {
        // Cancels only a notification this app posted with that id and no tag.
        NotificationManagerCompat.from(context).cancel(id);
    }

    public static void sendPendingIntent(PendingIntent pendingIntent) {
        try {
            // A PendingIntent already cancelled by its owner throws here; the exception is printed
            // and swallowed, so callers get no signal.
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    public static void launchApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // Packages with no launcher activity give a null intent and are skipped without notice.
        if (intent != null) {
            // NEW_TASK lets this start an activity from a non-Activity context such as a service.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * The non-empty texts a notification shows: title, big title, text, big text, sub text,
     * info text, summary, inbox lines, then the ticker.
     */
    public static List<String> extractTexts(Notification notification) {
        List<String> texts = new ArrayList<>();
        // With null extras only the ticker is read, so the list may be empty.
        Bundle extras = notification.extras;
        if (extras != null) {
            String[] keys = {Notification.EXTRA_TITLE, Notification.EXTRA_TITLE_BIG, Notification.EXTRA_TEXT,
                    Notification.EXTRA_BIG_TEXT, Notification.EXTRA_SUB_TEXT, Notification.EXTRA_INFO_TEXT,
                    Notification.EXTRA_SUMMARY_TEXT};
            for (String key : keys) {
                // getCharSequence returns null for an absent key, and addText drops that.
                addText(texts, extras.getCharSequence(key));
            }
            CharSequence[] lines = extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
            if (lines != null) {
                for (CharSequence line : lines) {
                    addText(texts, line);
                }
            }
        }
        // The ticker is checked last, so it is kept only when it differs from every text found in
        // the extras.
        addText(texts, notification.tickerText);
        return texts;
    }

    private static void addText(List<String> texts, CharSequence text) {
        // Compares by String content, so a title repeated as the text or ticker is stored once:
        // title "Hi", text "Hi" and ticker "Hi" give just one entry "Hi".
        if (!TextUtils.isEmpty(text) && !texts.contains(text.toString())) {
            texts.add(text.toString());
        }
    }
}

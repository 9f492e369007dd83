/*
 * Maps a numeric type id to a notification type and wraps it in a NotificationSender: 100001 gives
 * the virus danger notice, 100002 the virus safe notice and 100003 the cleanup reminder.
 */
package com.security.antivirus.booster.master.b;

public class NotificationFactory
{

    public static NotificationSender create(int notificationId)
    {
        BaseNotification2<String> notifyContent;

        switch (notificationId)
        {
            case 100001:
                notifyContent = new VirusDangerNotification();
                break;

            case 100002:
                notifyContent = new VirusSafeNotification();
                break;
            case 100003:
                notifyContent = new CleanRemindNotification();
                break;
            default:
                notifyContent = null;
                break;
        }

        return new NotificationSender(notifyContent);
    }
}

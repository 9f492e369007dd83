/*
 * On each TickHelper tick, runs a CleanManager junk scan when the current hour is in notifyHours
 * and today's date key is not yet set in preferences. The scan callback sends either a large-junk
 * notification or a days-since-last-clean notification. Sending stores the date key, so later
 * ticks that day skip the scan. The dateKey field is set in onTick and read back by
 * sendNotification.
 */
package com.security.antivirus.booster.master.ui.main.e;

import android.content.Context;

import com.security.antivirus.booster.master.R;
import com.security.antivirus.booster.master.b.NotificationFactory;
import com.security.antivirus.booster.master.clean.lib.clean.CleanManager;
import com.security.antivirus.booster.master.clean.lib.clean.CleanService;
import com.briveto.base.Logger;
import com.briveto.comm.config2.ConfigManager;
import com.briveto.comm.helper.TickHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class JunkNotifier implements TickHelper.OnTickListener {
    private Context context;
    private TickHelper commHelper;
    private CleanManager cleaner;
    /**
     * Last reported junk size in megabytes; it is written only when the large-junk notification is
     * sent and otherwise keeps its previous value.
     */
    public static long junkSizeMb = 0;
    private final String tag = JunkNotifier.class.getSimpleName();
    private SimpleDateFormat hourFormat = new SimpleDateFormat("HH", Locale.getDefault());
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /**
     * Two-digit hours matched against the hourFormat output, so the leading zero in "09" is
     * required.
     */
    private String[] notifyHours = {"09", "20", "21"};//刷新通知的时间
    private final List<String> notifyHourList;
    private String dateKey;//当前日期key，标记当天是否已通知

    public JunkNotifier(Context context) {
        this.context = context;
        commHelper = new TickHelper(this.context);
        commHelper.setListener(this);
        notifyHourList = Arrays.asList(notifyHours);
        cleaner = new CleanManager();
        Logger.log(this.tag, hourFormat.format(new Date()));

    }

    @Override
    public void onTick() {
        String hour = hourFormat.format(new Date());
        Logger.log("notification", "send");
        if (notifyHourList.contains(hour)) {
            dateKey = dateFormat.format(new Date());
            if (!ConfigManager.getInstance().getPrefs().getBoolean(dateKey, false)) {
                Logger.log("notification", "key---" + dateKey);
                cleaner.startCleaning(new ArrayList<>(), new CleanService.SizeListener() {
                    @Override
                    public void onCleaned(long v) {
                        Logger.log("notification", "" + v);
                        // Sends only at 200 MB or more. For example, v = 1.5 GB gives "1GB" by
                        // integer division, and exactly 1 GB gives "1024MB" because the GB test is
                        // strictly greater.
                        if (v >= 200 * 1024 * 1024L) {
                            sendNotification(new NotificationMessage(1, context.getString(R.string.notification_junks,
                                    (v > 1024 * 1024 * 1024L) ? v / (1024 * 1024 * 1024L) + "GB" : (v / (1024 * 1024L) + "MB"))));
                            junkSizeMb = v / (1024 * 1024L);
                        } else if (System.currentTimeMillis() - ConfigManager.getInstance().getLastCleanTime() > 172800000)
                            sendNotification(new NotificationMessage(2, context.getString(R.string.notification_day, "2")));
                    }
                });
            }

        }
    }


    private void sendNotification(NotificationMessage msg) {
        Logger.log("notification", "send--->");
        // Marks the day as done before notifying, using the dateKey set by the most recent onTick.
        ConfigManager.getInstance().getPrefs().putBoolean(dateKey, true);
        NotificationFactory.create(100003).withData(msg.getText()).notifyCurrent();

    }

    public void release() {
        if (commHelper != null)
            commHelper.release();
    }
}

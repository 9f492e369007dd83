/*
 * Polls usage events every CHECK_INTERVAL ms on the main looper. When a new package moves to the
 * front and AppLockManager lists it as locked, it starts GestureUnlockActivity in a new task and
 * passes that package along. An in-app UNLOCK_ACTION broadcast sets unlockedApp, which
 * checkForegroundApp lets through until another outside package comes forward. onCreate starts the
 * polling and the receiver, onDestroy stops both, and START_STICKY asks the system to recreate the
 * service if it is killed.
 */
package com.module.applockmodule.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.module.applockmodule.R;
import com.module.applockmodule.mvp.manager.AppLockManager;
import com.module.applockmodule.ui.main.GestureUnlockActivity;

/**
 * Watches the foreground app through usage events and opens the verify screen when a locked app
 * comes to the front. An app unlocked there (UNLOCK_ACTION) stays open until another app comes
 * to the front.
 */
public class LockService extends Service {
    private static final int NOTIFICATION_ID = 0x10c;
    private static final String CHANNEL_ID = "app_lock";
    private static final long CHECK_INTERVAL = 500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * End of the last queried window; each query starts where the previous one ended, so no event
     * is read twice.
     */
    private long lastQueryTime;
    /**
     * Last package seen moving to the front, so repeated reports of the same package do nothing.
     */
    private String foregroundApp;
    private String unlockedApp;

    private final BroadcastReceiver unlockReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the extra sets this to null, which lets no package through.
            unlockedApp = intent.getStringExtra("LOCK_SERVICE_LASTAPP");
        }
    };

    private final Runnable checkTask = new Runnable() {
        @Override
        public void run() {
            checkForegroundApp();
            // Rescheduled only after each check finishes, so checks never overlap and the real
            // period is CHECK_INTERVAL plus the time the check takes.
            handler.postDelayed(this, CHECK_INTERVAL);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.main_title), NotificationManager.IMPORTANCE_LOW));
            startForeground(NOTIFICATION_ID, new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(getString(R.string.main_title))
                    .setContentText(getString(R.string.applock_service_running))
                    .build());
        }
        IntentFilter filter = new IntentFilter("UNLOCK_ACTION");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(unlockReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // Before Android 13 the receiver is guarded by a permission named after this package,
            // so only senders holding that permission reach it.
            registerReceiver(unlockReceiver, filter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
        // The first query looks one minute back, so an app brought forward shortly before the
        // service started is still checked.
        lastQueryTime = System.currentTimeMillis() - 60 * 1000;
        handler.post(checkTask);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(checkTask);
        unregisterReceiver(unlockReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void checkForegroundApp() {
        String top = queryForegroundApp();
        if (top == null || top.equals(foregroundApp)) {
            return;
        }
        foregroundApp = top;
        // This app's own screens, the verify screen among them, change nothing.
        if (top.equals(getPackageName())) {
            return;
        }
        // Example: A is unlocked, the verify screen closes and A comes back, so A passes; if B
        // comes forward instead, unlockedApp is cleared and a later return to A asks again.
        if (!top.equals(unlockedApp)) {
            unlockedApp = null;
            if (AppLockManager.getInstance(this).isLocked(top)) {
                Intent intent = new Intent(this, GestureUnlockActivity.class);
                intent.putExtra(GestureUnlockActivity.EXTRA_IS_VERIFY, true);
                intent.putExtra("lock_package_name", top);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
    }

    /**
     * The package of the last move to the foreground since the previous query, or null.
     */
    private String queryForegroundApp() {
        UsageStatsManager usm = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        UsageEvents events = usm.queryEvents(lastQueryTime, now);
        lastQueryTime = now;
        String top = null;
        UsageEvents.Event event = new UsageEvents.Event();
        while (events != null && events.hasNextEvent()) {
            events.getNextEvent(event);
            // Each match overwrites top, so the last foreground move in the window wins; a window
            // with none gives null.
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                top = event.getPackageName();
            }
        }
        return top;
    }
}

// Stand-in for HelloDaemon's com.xdandroid.hellodaemon.AbsWorkService (the keep-alive worker service).
// Each start asks the subclass whether to stop; if not, it starts the work once (unless it is already
// running) and keeps a watchdog alarm that starts the service again every few minutes while it runs.
// cancelJobAlarmSub() cancels that alarm. No job scheduler, no watchdog process, no foreground notice.
package com.xdandroid.hellodaemon;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

public abstract class AbsWorkService extends Service {

    private static final long WATCHDOG_INTERVAL = 6 * 60 * 1000L;

    private static AlarmManager sAlarmManager;
    private static PendingIntent sWatchdog;

    /** true: stop the service (and its watchdog) instead of working. */
    public abstract Boolean shouldStopService(Intent intent, int flags, int startId);

    public abstract void startWork(Intent intent, int flags, int startId);

    public abstract void stopWork(Intent intent, int flags, int startId);

    /** true when the work already runs, so a repeated start does not start it twice. */
    public abstract Boolean isWorkRunning(Intent intent, int flags, int startId);

    public abstract IBinder onBind(Intent intent, Void alwaysNull);

    /** Called when the service is destroyed. */
    public abstract void onServiceKilled(Intent rootIntent);

    /** The subclass's init hook; the stand-in never calls it. */
    public abstract void onWorkInit();

    /** Cancels the watchdog alarm that restarts the service. */
    public static void cancelJobAlarmSub() {
        if (sAlarmManager != null && sWatchdog != null) {
            sAlarmManager.cancel(sWatchdog);
        }
        sWatchdog = null;
    }

    protected int onStart(Intent intent, int flags, int startId) {
        Boolean shouldStop = shouldStopService(intent, flags, startId);
        if (shouldStop != null && shouldStop) {
            stopWork(intent, flags, startId);
            cancelJobAlarmSub();
            stopSelf();
            return START_NOT_STICKY;
        }
        Boolean running = isWorkRunning(intent, flags, startId);
        if (running == null || !running) {
            startWork(intent, flags, startId);
            scheduleWatchdog();
        }
        return START_STICKY;
    }

    private void scheduleWatchdog() {
        sAlarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        sWatchdog = PendingIntent.getService(this, 0, new Intent(this, getClass()),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        sAlarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + WATCHDOG_INTERVAL, WATCHDOG_INTERVAL, sWatchdog);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return onStart(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        onStart(intent, 0, 0);
        return onBind(intent, null);
    }

    /**
     * Unlike HelloDaemon, which after onServiceKilled starts the service and its watchdog again,
     * this only reports the kill; there is also no onTaskRemoved override passing a root intent,
     * so rootIntent is always null here.
     */
    @Override
    public void onDestroy() {
        onServiceKilled(null);
    }
}

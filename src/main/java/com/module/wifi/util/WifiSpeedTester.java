/*
 * Stateful sampler: the constructor takes the first reading, and every getSpeed call both computes
 * a speed and replaces that reading, so each result covers only the time since the previous call.
 */
package com.module.wifi.util;

import android.content.Context;
import android.net.TrafficStats;
import android.os.SystemClock;

/**
 * Download speed of this app, from the bytes it received between two getSpeed calls.
 */
public class WifiSpeedTester {

    private final int uid;
    private long lastBytes;
    private long lastTime;

    public WifiSpeedTester(Context context) {
        uid = context.getApplicationInfo().uid;
        lastBytes = TrafficStats.getUidRxBytes(uid);
        lastTime = SystemClock.elapsedRealtime();
    }

    /**
     * Kilobits per second received since the previous call (or since construction); 0 when the
     * platform keeps no traffic count or no time has passed.
     */
    public double getSpeed() {
        long bytes = TrafficStats.getUidRxBytes(uid);
        long time = SystemClock.elapsedRealtime();
        double speed = 0;
        if (bytes != TrafficStats.UNSUPPORTED && lastBytes != TrafficStats.UNSUPPORTED && time > lastTime) {
            // Bytes × 8 gives bits, / 1024 gives kilobits, and the time is divided in seconds:
            // 128000 bytes over 2000 ms gives 1000 kbit / 2 s = 500.
            speed = (bytes - lastBytes) * 8 / 1024.0 / ((time - lastTime) / 1000.0);
        }
        // The reading is stored even when it is unsupported, so the next call also returns 0.
        lastBytes = bytes;
        lastTime = time;
        return speed;
    }
}

/*
 * Shared Robolectric helpers: install registers a package with chosen flags, and runUntil polls a
 * condition while real threads and the main looper both move forward.
 */
package com.briveto.virusmodule;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Helpers the scan, boost, battery, lock and vault tests share. */
public final class TestSupport {

    /** Puts an app with the given ApplicationInfo flags into the shadow package manager. */
    public static void install(String packageName, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // Flags such as ApplicationInfo.FLAG_SYSTEM decide whether code reading the package
        // manager sees a system app; 0 gives an ordinary app.
        info.applicationInfo.flags = flags;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Scans, Glide, Lottie and file moves run on their own threads: let real and looper time pass together. */
    public static void runUntil(BooleanSupplier done) throws InterruptedException {
        // Caps the wait at 60 seconds of real time. Each pass idles 50 ms of looper time and
        // sleeps 20 ms, so other threads get time to post back.
        long deadline = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        // Checked again after the loop, so a timeout fails the test instead of returning quietly.
        assertTrue(done.getAsBoolean());
    }
}

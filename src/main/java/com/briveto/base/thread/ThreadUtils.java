/*
 * Holds one cached thread pool and one Handler on the main Looper, both created when the class
 * loads. execute hands work to the pool, which starts threads as needed and reuses idle ones.
 * post, postDelayed and runOnMainThread send work to the main thread, so pool work can reach UI
 * code through them.
 */
package com.briveto.base.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's one runner: background work on a shared thread pool, UI work on the main thread.
 */
public class ThreadUtils {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }

    /**
     * Always queues on the main thread, even when called there.
     */
    public static void post(Runnable runnable) {
        MAIN_HANDLER.post(runnable);
    }

    public static void postDelayed(long delayMillis, Runnable runnable) {
        // The delay comes first here, the reverse of Handler.postDelayed's argument order.
        MAIN_HANDLER.postDelayed(runnable, delayMillis);
    }

    /**
     * Runs at once when called on the main thread, else queues there.
     */
    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            post(runnable);
        }
    }
}

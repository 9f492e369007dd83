/*
 * Each start runs AppLockManager.loadAppList on a ThreadUtils worker and then stops with that
 * start's id, so an overlapping later start keeps the service alive; it is not restarted if killed
 * and cannot be bound.
 */
package com.module.applockmodule.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.briveto.base.thread.ThreadUtils;
import com.module.applockmodule.mvp.manager.AppLockManager;

/**
 * Reloads the list of launchable apps in the background (on the guide screen's start and after an
 * app is installed or removed), then stops.
 */
public class LoadAppListService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        ThreadUtils.execute(() -> {
            AppLockManager.getInstance(this).loadAppList();
            stopSelf(startId);
        });
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

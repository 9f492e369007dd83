/*
 * onCreate runs three steps in a fixed order: it registers with ApplicationHolder, runs AppInit,
 * then opens InstallDataStore. Later, the main screen's initServices always starts MainService,
 * and starts LockService only when the stored app_lock_state is true. appGuard keeps one flag per
 * process: onFinishShown sets it and schedules FinishActivity.finishActivity 1.5 s later on the
 * main thread, after which shouldFinish always returns false.
 */
package com.security.antivirus.booster.master;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.briveto.base.BaseApplication;
import com.briveto.base.util.PreferenceHelper;
import com.briveto.basemodule.app.ApplicationHolder;
import com.briveto.comm.AppInit;
import com.briveto.comm.config2.ConfigManager;
import com.module.applockmodule.service.LockService;
import com.security.antivirus.booster.master.manager.InstallDataStore;
import com.security.antivirus.booster.master.ui.FinishActivity;
import com.security.antivirus.booster.master.ui.main.MainService;

/**
 * The app's Application: sets up the shared holders, the config store, the ad SDKs and attribution
 * on start. The main screen calls initServices()
 * and asks appGuard whether Back opens the exit screen.
 */
public class Application extends BaseApplication {

    /** Back on the main screen opens the exit screen at most once per run, when the config says so. */
    public final AppGuard appGuard = new AppGuard();

    @Override
    public void onCreate() {
        // BaseApplication's own setup runs before any of the steps below.
        super.onCreate();
        // AppSettings and the other basemodule helpers read the Application from here.
        ApplicationHolder.INSTANCE.setApplication(this);
        // Sets the config server's address, opens ConfigManager, starts the ad SDKs and attribution.
        new AppInit().start(this);
        // Opens the installed-app table the install/uninstall popups read their app names from.
        InstallDataStore.getInstance(this).initDatabase();
    }

    /** Starts the background worker (install/uninstall/Wi-Fi popups, charge screen, reminders) and, with a lock set, the app lock. */
    public void initServices() {
        startService(new Intent(this, MainService.class));
        // Defaults to false, so with no stored value LockService is not started.
        if (PreferenceHelper.getInstance(this).getBoolean("app_lock_state", false)) {
            // From Android O a background start must be a foreground-service start, which obliges
            // LockService to call startForeground soon after or the system raises an error.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(new Intent(this, LockService.class));
            } else {
                startService(new Intent(this, LockService.class));
            }
        }
    }

    /** There is no purchase code, so nobody is a premium user. */
    public static boolean isPremium() {
        return false;
    }

    /** Background apps can be killed only while the app holds KILL_BACKGROUND_PROCESSES. */
    public static boolean canKillBackground() {
        // With no incoming IPC call in progress, checkCallingOrSelfPermission checks this app's
        // own grant.
        return getAppContext().checkCallingOrSelfPermission(Manifest.permission.KILL_BACKGROUND_PROCESSES)
                == PackageManager.PERMISSION_GRANTED;
    }

    /** The exit screen shows its thanks for a moment, then is closed from here. */
    public void onFinishShown() {
        appGuard.finishShown = true;
        // The Handler is bound to the main looper, so finishActivity runs on the UI thread
        // whichever thread calls this, after 1500 ms.
        new Handler(Looper.getMainLooper()).postDelayed(FinishActivity::finishActivity, 1500);
    }

    public static class AppGuard {
        private boolean finishShown;

        public boolean shouldFinish() {
            // Once finishShown is true this returns false without asking ConfigManager; before
            // that, the answer is whatever shouldQuit gives.
            return !finishShown && ConfigManager.getInstance().shouldQuit();
        }
    }
}

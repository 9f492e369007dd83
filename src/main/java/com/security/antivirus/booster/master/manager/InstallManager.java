package com.security.antivirus.booster.master.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.module.applockmodule.service.LoadAppListService;
import com.security.antivirus.booster.master.a.NotifyInfo;
import com.briveto.base.util.PreferenceHelper;
import com.briveto.base.thread.ThreadUtils;
import com.briveto.basemodule.base.DebugLog;

import java.util.Observable;
import java.util.Observer;

/**
 * Reports app installs and removals to Observers, keeping a broadcast receiver for package added,
 * replaced and removed events only while an observer exists. On an install, a background thread
 * rebuilds the InstallDataStore table. Observers are then notified on the main thread with a
 * NotifyInfo whose title is the package name and whose enabled flag is true. A removal notifies
 * with enabled false. A replaced event only triggers the app-lock service check.
 */
public class InstallManager extends Observable {
    private static InstallManager instance;
    private final String tag = InstallManager.class.getSimpleName();
    private InstallReceiver receiver = new InstallReceiver();
    private final String packageAddedAction = "android.intent.action.PACKAGE_ADDED";
    private final String packageReplacedAction = "android.intent.action.PACKAGE_REPLACED";
    private final String packageRemovedAction = "android.intent.action.PACKAGE_REMOVED";
    private Context appContext;

    private InstallManager(Context context) {
        this.appContext = context.getApplicationContext();
    }

    public static InstallManager getInstance(Context context) {
        if (instance == null) {
            synchronized (InstallManager.class) {
                if (instance == null) {
                    instance = new InstallManager(context);
                }
            }
        }
        return instance;
    }

    @Override
    public synchronized void addObserver(Observer o) {
        // Registers the receiver before the first observer is added, and the registered flag stops
        // a second registration.
        if (countObservers() == 0) {
            if (!receiver.registered) {
                receiver.register();
            }
        }
        super.addObserver(o);
    }

    @Override
    public synchronized void deleteObserver(Observer o) {
        super.deleteObserver(o);
        // Unregisters once the last observer is removed, so no package broadcasts arrive with
        // nobody listening.
        if (countObservers() == 0) {
            if (receiver.registered) {
                receiver.unregister();
            }
        }
    }

    public class InstallReceiver extends BroadcastReceiver {
        /**
         * Tracked because unregisterReceiver throws IllegalArgumentException for a receiver that
         * is not registered.
         */
        boolean registered = false;

        public void register() {
            if (registered) {
                return;
            }
            // 注册
            IntentFilter filter = new IntentFilter();
            filter.addAction(packageAddedAction);
            filter.addAction(packageReplacedAction);
            filter.addAction(packageRemovedAction);
            // Package broadcasts carry a package: URI as their data, and without this scheme the
            // filter would not match them.
            filter.addDataScheme("package");

            appContext.registerReceiver(this, filter);
            registered = true;
        }

        public void unregister() {
            if (!registered) {
                return;
            }

            appContext.unregisterReceiver(this);
            registered = false;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                if (action.equals(packageAddedAction)) {
                    // Handling moves off the broadcast thread, because the added path rebuilds the
                    // store, loads icons and writes files.
                    ThreadUtils.execute(() -> handleAdded(intent));
                } else if (action.equals(packageRemovedAction)) {
                    ThreadUtils.execute(() -> handleRemoved(intent));
                }
            }
            // Runs for every action, replaced included, whenever the app_lock_state preference is
            // true.
            if (PreferenceHelper.getInstance(appContext).getBoolean("app_lock_state", false)) {
                appContext.startService(new Intent(appContext, LoadAppListService.class));
            }
        }


        private void handleAdded(Intent intent) {
            InstallDataStore.getInstance(appContext).refreshInstalledApps();
            // Observers are notified only after the refresh finishes, so they can query the
            // updated store.
            ThreadUtils.runOnMainThread(() -> handleInstalled(intent));
        }

        /**
         * 安装
         */
        private void handleInstalled(Intent intent) {
            DebugLog.debug("acme===>install");
            String dataString = intent.getDataString();
            // A data string such as package:com.example.app splits on the colon into package and
            // com.example.app, and index 1 is the package name.
            String[] split = dataString.split(":");
            NotifyInfo data = new NotifyInfo();
            data.setTitle(split[1]);
            data.setEnabled(true);

            // Observable.notifyObservers does nothing unless the changed flag is set, and it
            // clears the flag afterwards.
            setChanged();
            InstallManager.this.notifyObservers(data);
        }


        private void handleRemoved(Intent intent) {
            ThreadUtils.runOnMainThread(() -> handleUninstalled(intent));
        }

        /**
         * 卸载
         */
        private void handleUninstalled(Intent intent) {
            DebugLog.debug("acme===>unInstall");
            String dataString = intent.getDataString();
            // An intent without data ends here, with no notification.
            if(TextUtils.isEmpty(dataString)){
                return;
            }
            String[] split = dataString.split(":");
            NotifyInfo data = new NotifyInfo();
            data.setTitle(split[1]);
            data.setEnabled(false);

            setChanged();
            InstallManager.this.notifyObservers(data);
        }
    }

}

/*
 * Process-wide observable that reports Home and recent-apps presses by listening for the
 * close-system-dialogs broadcast. The overridden addObserver and deleteObserver register the inner
 * receiver on the application context once an observer exists and unregister it when the last one
 * leaves. On each broadcast that carries a reason extra, the receiver updates one shared
 * ToggleState and passes that same object to every observer.
 */
package com.module.browsermodule.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.module.browsermodule.model.ToggleState;

import java.util.Observable;
import java.util.Observer;

// Home键事件处理类,不需要时，及时反注册

/**
 * 功能描述：监听Home键
 **/
public class HomeKeyWatcher extends Observable {

    private HomeKeyReceiver homeKeyReceiver;
    private Context appContext;

    private ToggleState state;

    private static HomeKeyWatcher instance;
    private static final Object LOCK = new Object();

    /**
     * Lazily creates the single instance under LOCK; only the first call's context is used, so
     * later calls ignore their argument.
     */
    public static HomeKeyWatcher getInstance(Context context) {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new HomeKeyWatcher(context);
            }
            return instance;
        }
    }

    private HomeKeyWatcher(Context context) {
        homeKeyReceiver = new HomeKeyReceiver();
        state = new ToggleState();
        // Holding the application context keeps no Activity alive through this singleton.
        appContext = context.getApplicationContext();
    }

    @Override
    public void addObserver(Observer observer) {
        super.addObserver(observer);
        // 只有当有 观察者 addObserver 注册时，才开启Home键监听服务
        if (countObservers() > 0 && !homeKeyReceiver.isRegistered()) {
            // 通过注册广播，开始监听Home键
            homeKeyReceiver.register(appContext);
        }
    }

    @Override
    public synchronized void deleteObserver(Observer observer) {
        super.deleteObserver(observer);
        // 只有当最后一个观察者被删除时，反注册广播
        if (countObservers() == 0 && homeKeyReceiver.isRegistered()) {
            homeKeyReceiver.unregister(appContext);
        }
    }

    // 接收Home键 & 最近任务列表 按键的广播
    class HomeKeyReceiver extends BroadcastReceiver {

        private final String reasonKey = "reason";
        private final String homeKeyValue = "homekey";
        private final String recentAppsValue = "recentapps";
        private boolean registered = false;

        public boolean isRegistered() {
            return registered;
        }

        public void unregister(Context context) {
            if (context != null) {
                // unregisterReceiver throws if this receiver is not registered, which is why
                // callers check isRegistered first.
                context.unregisterReceiver(this);
                registered = false;
            }
        }

        public void register(Context context) {
            if (context != null) {
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                context.registerReceiver(this, filter);
                registered = true;
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(reasonKey);
                if (reason != null) {
                    // 短按HOME
                    state.setSelected(reason.equals(homeKeyValue));
                    // 长按HOME
                    state.setEnabled(reason.equals(recentAppsValue));
                    // Observable.notifyObservers does nothing unless setChanged was called first.
                    setChanged();
                    notifyObservers(state);
                }
            }
        }
    }
}

/*
 * loadAppList fetches from AppLockManager on a background task and posts the result to the main
 * thread, where it is stored in apps and shown; searchApp filters apps synchronously. apps is
 * written only inside the posted block, so a search on the main thread sees a whole list, and a
 * search before the first load finishes finds nothing.
 */
package com.module.applockmodule.mvp;

import android.app.Activity;

import com.briveto.base.thread.ThreadUtils;
import com.briveto.base.ui.base.BasePresenter;
import com.module.applockmodule.mvp.bean.CommLockInfo;
import com.module.applockmodule.mvp.manager.AppLockManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Loads the app list in the background and hands it to the view on the main thread; searches
 * filter the last loaded list by app name.
 */
public class AppLockPresenter extends BasePresenter<AppLockContract.AppLockView> {
    /**
     * Starts empty, so searches before loading return an empty list.
     */
    private List<CommLockInfo> apps = new ArrayList<>();

    public void loadAppList(Activity activity) {
        // The manager is obtained on the caller's thread, before the background task starts.
        final AppLockManager manager = AppLockManager.getInstance(activity);
        ThreadUtils.execute(() -> {
            final List<CommLockInfo> list = manager.getAppList();
            ThreadUtils.post(() -> {
                apps = list;
                // view is null-checked because the post runs later, when no view may be attached.
                if (view != null) {
                    view.showLockList(list);
                }
            });
        });
    }

    public void searchApp(String query) {
        // Both sides are lower-cased with the default locale, so matching ignores case; an empty
        // query matches every app.
        String key = query.toLowerCase(Locale.getDefault());
        List<CommLockInfo> found = new ArrayList<>();
        for (CommLockInfo info : apps) {
            // A substring match anywhere in the name, e.g. "ram" finds "Instagram".
            if (info.getAppName().toLowerCase(Locale.getDefault()).contains(key)) {
                found.add(info);
            }
        }
        if (view != null) {
            view.showLockList(found);
        }
    }
}

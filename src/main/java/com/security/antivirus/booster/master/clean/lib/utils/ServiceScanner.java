/*
 * A scanner built on running services. On an I/O thread it gets a pid and package item for each
 * running service from AppUtils. JunkScanner then classifies, optionally measures and merges them
 * by package, and the result is sorted. The list is delivered once on the main thread, after which
 * the listener and the scanning flag are cleared.
 */
package com.security.antivirus.booster.master.clean.lib.utils;

import android.content.Context;

import com.security.antivirus.booster.master.clean.source.boost.BoostItem;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ServiceScanner extends JunkScanner {

    public ServiceScanner(Context context) {
        super(context);
    }

    @Override
    public void startScan(JunkScanner.ScanCallback callback, List<String> ignored, boolean measureMemory) {
        listener = callback;
        scanning = true;
        Flowable.just("")
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(s -> {
                    // One item per running service, so a package with several services is merged
                    // into one entry later.
                    List<BoostItem> list = AppUtils.getRunningServiceItems(activityManager);
                    final List items = new ArrayList();
                    // With no services the callback still fires, with an empty list.
                    if ((list != null) && (!list.isEmpty())) {
                        HashMap<String, BoostItem> merger = new HashMap<>();
                        prepareItems(list, merger, ignored, measureMemory);
                        collectValues(items, merger);
                        sortItems(items);
                    }
                    Flowable.just("")
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(s1 -> {
                                // Clearing the listener after delivery means a second result
                                // cannot reach the same callback.
                                if (listener != null) {
                                    listener.onScanFinished(items);
                                    scanning = false;
                                    listener = null;
                                }
                            });
                });
    }
}

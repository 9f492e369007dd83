/*
 * A scanner built on running app processes. On an I/O thread it lists the processes and converts
 * each one to a pid and package BoostItem. JunkScanner then classifies, optionally measures and
 * merges them by package, and the result is sorted. The list is posted to the callback on the main
 * thread, after which the listener and the scanning flag are cleared.
 */
package com.security.antivirus.booster.master.clean.lib.utils;

import android.content.Context;

import com.jaredrummler.android.processes.models.AndroidAppProcess;
import com.security.antivirus.booster.master.clean.source.boost.BoostItem;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ProcessScanner extends JunkScanner {

    public ProcessScanner(Context context) {
        super(context);
    }

    @Override
    public void startScan(JunkScanner.ScanCallback callback, List<String> ignored, boolean measureMemory) {
        // The listener is stored before the background work starts, because measureMemory reports
        // through it while the scan is running.
        listener = callback;
        scanning = true;
        Flowable.just("")
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(s -> {
                    // An empty or null process list skips preparation, and the callback still
                    // fires with an empty list.
                    List<AndroidAppProcess> processes = com.jaredrummler.android.processes.AndroidProcesses.getRunningAppProcesses();
                    final List items = new ArrayList();
                    if ((processes != null) && (!processes.isEmpty())) {
                        HashMap<String, BoostItem> merger = new HashMap<>();
                        // This blocks the I/O thread until every memory measurement finishes,
                        // because prepareItems waits on its latch.
                        prepareItems(toBoostItems(processes), merger, ignored, measureMemory);
                        collectValues(items, merger);
                        sortItems(items);
                    }
                    Flowable.just("")
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(s1 -> {
                                // If the listener has already been cleared, the results are
                                // dropped and scanning stays true.
                                if (listener != null) {
                                    listener.onScanFinished(items);
                                    scanning = false;
                                    listener = null;
                                }
                            });
                });
    }

    private List<BoostItem> toBoostItems(List<AndroidAppProcess> processes) {
        ArrayList<BoostItem> items = new ArrayList<>();
        Iterator<AndroidAppProcess> iterator = processes.iterator();
        while (iterator.hasNext()) {
            AndroidAppProcess process = iterator.next();
            BoostItem item = new BoostItem();
            // The pid goes into the level field for JunkScanner.measureMemory to read.
            item.setLevel(process.pid);
            item.setPackageName(process.getPackageName());
            items.add(item);
        }
        return items;
    }
}

/*
 * Runs three junk scans and one boost scan at the same time and adds up the bytes they find, then
 * tells a size listener once every scan has reported. startCleaning builds a CacheJunkScanner and
 * a JunkCleanerImpl when none exist yet, then starts every scan. Each callback adds its size to
 * totalBytes, raises finishedCount and sets one of four done flags. notifyIfFinished passes the
 * total on only when the count is exactly five and all four flags are true. start resets the flags
 * and posts the final total on the event bus, and release tears the scanners down.
 */
package com.security.antivirus.booster.master.clean.lib.clean;

import com.security.antivirus.booster.master.Application;
import com.security.antivirus.booster.master.clean.lib.model.BaseJunk;
import com.security.antivirus.booster.master.clean.lib.utils.ItemFilter;
import com.security.antivirus.booster.master.clean.lib.utils.JunkScanner;
import com.security.antivirus.booster.master.clean.source.JunkCleaner;
import com.security.antivirus.booster.master.clean.source.JunkCleanerImpl;
import com.security.antivirus.booster.master.clean.source.boost.BoostItem;
import com.security.antivirus.booster.master.clean.source.model.JunkEntry;
import com.briveto.basemodule.helper.EventBusUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class CleanManager {

    private static final String TAG = CleanService.class.getSimpleName();
    /**
     * Static, so every CleanManager shares it; computeTotal replaces its contents with the items
     * from the latest boost scan.
     */
    public static List<BoostItem> boostItems = new ArrayList<>();
    /**
     * Also static; computeTotal zeroes and refills it on each boost scan, so it holds the sum from
     * the most recent one.
     */
    public static long totalSize = 0;
    /**
     * Sums the bytes reported by the sdcard and folder scans; start resets it, startCleaning does
     * not.
     */
    private long reclaimedSize = 0;
    /**
     * Counts result callbacks across all scans; a notification is attempted only at the callback
     * that makes it exactly 5.
     */
    private AtomicInteger finishedCount = new AtomicInteger(0);
    private AtomicLong totalBytes = new AtomicLong(0);
    private CleanService.DestroyListener destroyListener;
    private CacheJunkScanner scanner;
    private RxCleaner rxCleaner;
    private JunkCleaner boostSource;
    /**
     * Each flag marks one result group as reported: cache by the app cache scan, temp by the
     * folder scan, apk and log by the sdcard scan.
     */
    private boolean cacheDone;
    private boolean tempDone;
    private boolean apkDone;
    private boolean logDone;

    /**
     * Disposes and drops the scanner and cleaner, so a later startCleaning builds a fresh scanner
     * with the whitelist it is given; the destroy listener is called last.
     */
    public void release() {
        if (scanner != null) {
            scanner.dispose();
            scanner = null;
        }
        if (rxCleaner != null) {
            rxCleaner.dispose();
            rxCleaner = null;
        }

        if (destroyListener != null) {
            destroyListener.onDestroy();
        }
    }

    /**
     * startCleaning leaves the flags untouched, so this reset is what makes each run wait for its
     * own scans. The run uses an empty receiver whitelist.
     */
    public void start() {
        reclaimedSize = 0;

        cacheDone = false;
        tempDone = false;
        apkDone = false;
        logDone = false;
        startCleaning(new ArrayList<>(), new CleanService.SizeListener() {
            @Override
            public void onCleaned(long size) {
                // The combined total reaches event bus subscribers as a JunkEntry with type id 2.
                JunkEntry entry = new JunkEntry();
                entry.setSize(size);
                entry.setTypeId(2);
                EventBusUtils.post(entry);
            }
        });
    }

    public void startCleaning(List<String> receiverWhiteList, CleanService.SizeListener sizeListener) {
        // 共 5 个结果：扫描 1 个、完整扫描 2 个、清理 1 个、加速 1 个
        finishedCount.set(0);
        totalBytes.set(0);

        // The scanner is built only once, so the whitelist from the first call stays in use on
        // later calls until release clears it.
        if (scanner == null) {
            scanner = new CacheJunkScanner(Application.getAppContext(), receiverWhiteList);
        }
        if (boostSource == null) {
            boostSource = new JunkCleanerImpl(Application.getAppContext());
        }
        //扫描
        scanner.scanAppCache(new JunkCallbacks.ScanListener() {
            @Override
            public void onItems(List<BaseJunk> items, long size) {
                totalBytes.getAndAdd(size);
                finishedCount.getAndAdd(1);
                cacheDone = true;
                // With one result from each of the five sources, the count reaches 5 at whichever
                // callback arrives last; by then all four flags are set, so that callback triggers
                // the notification.
                if (finishedCount.get() == 5) {
                    notifyIfFinished(sizeListener);
                }
            }

            @Override
            public void onSize(long intermediateSize) {
            }

            @Override
            public void onComplete() {
                // Completion without items still counts as this scan's single result and marks the
                // cache group done.
                finishedCount.getAndAdd(1);
                cacheDone = true;
                if (finishedCount.get() == 5) {
                    notifyIfFinished(sizeListener);
                }
            }
        });
        scanner.scanSdcardJunk(new JunkCallbacks.FullScanListener() {
            @Override
            public void onSize(long size) {

            }

            @Override
            public void onPath(String path) {

            }

            @Override
            public void onTotal(long size) {

            }

            @Override
            public void onItems(List<BaseJunk> items, long size) {
                totalBytes.getAndAdd(size);
                finishedCount.getAndAdd(1);
                reclaimedSize += size;
                apkDone = true;
                if (finishedCount.get() == 5) {
                    notifyIfFinished(sizeListener);
                }
            }

            @Override
            public void onItemsCleared(List<BaseJunk> items, long size) {
                totalBytes.getAndAdd(size);
                finishedCount.getAndAdd(1);
                reclaimedSize += size;
                logDone = true;
                if (finishedCount.get() == 5) {
                    notifyIfFinished(sizeListener);
                }
            }

            @Override
            public void onComplete() {
                // Completion stands in for both sdcard results at once: it adds 2 to the count and
                // marks the apk and log groups done.
                apkDone = true;
                logDone = true;
                finishedCount.getAndAdd(2);
                if (finishedCount.get() == 5) {
                    notifyIfFinished(sizeListener);
                }
            }
        });
        scanner.scanAppCacheFolders(new JunkCallbacks.ClearListener() {
            @Override
            public void onItems(List<BaseJunk> items, long size) {
                totalBytes.getAndAdd(size);
                finishedCount.getAndAdd(1);
                reclaimedSize += size;
                tempDone = true;
                if (finishedCount.get() == 5) {
                    notifyIfFinished(sizeListener);
                }
            }

            @Override
            public void onSize(long size) {
            }

            @Override
            public void onComplete() {
                finishedCount.getAndAdd(1);
                tempDone = true;
                if (finishedCount.get() == 5) {
                    notifyIfFinished(sizeListener);
                }
            }
        });
        // The boost scan counts toward the five results but sets no flag, so the flags alone never
        // show whether it has finished.
        boostSource.scanJunk(true, new JunkScanner.ScanCallback() {
            @Override
            public void onSizeChanged(long size) {
            }

            @Override
            public void onScanFinished(List<BoostItem> junks) {
                // computeTotal also overwrites the static boostItems and totalSize as a side
                // effect.
                totalBytes.getAndAdd(computeTotal(junks));
                finishedCount.getAndAdd(1);
                if (finishedCount.get() == 5) {
                    notifyIfFinished(sizeListener);
                }
            }
        });
    }

    /**
     * Stores the raw list in the static field, then sums the sizes of the items that
     * ItemFilter.filterRunning returns, skipping type 3. Example: returned items of 100 bytes with
     * type 1 and 50 bytes with type 3 give a totalSize of 100.
     */
    private long computeTotal(List<BoostItem> boostItems) {

        this.boostItems.clear();
        this.boostItems.addAll(boostItems);
        List<BoostItem> notRunningItems = ItemFilter.filterRunning(boostItems);
        totalSize = 0;
        for (BoostItem boostItem : notRunningItems) {
            if (boostItem.getType() != 3) {
                totalSize += boostItem.getSize();
            }
        }

        return totalSize;
    }


    /**
     * The reported value is totalBytes, which includes every scan's sizes plus the boost total; a
     * null listener is skipped.
     */
    private void notifyIfFinished(CleanService.SizeListener sizeListener) {
        if (cacheDone && tempDone && apkDone && logDone) {
            if (sizeListener != null) {
                sizeListener.onCleaned(totalBytes.get());
            }
        }
    }
}

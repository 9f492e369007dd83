/*
 * Runs junk and running-app scans, totals their sizes and ends background apps. Each scan first
 * waits for IgnoreLoader to return the ignored packages, then starts a newly made scanner chosen
 * by DeviceUtil.isAtLeastNougat(). killProcesses ends packages on an RxJava io thread, then starts
 * a real-time rescan whose running items are summed into onSizeChanged. The cleaning flag is only
 * stored and returned.
 */
package com.security.antivirus.booster.master.clean.source;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.security.antivirus.booster.master.Application;
import com.security.antivirus.booster.master.c.AppPrefs;
import com.security.antivirus.booster.master.c.DeviceUtil;
import com.security.antivirus.booster.master.clean.lib.model.BaseJunk;
import com.security.antivirus.booster.master.clean.lib.model.JunkGroup;
import com.security.antivirus.booster.master.clean.lib.utils.AppKiller;
import com.security.antivirus.booster.master.clean.lib.utils.IgnoreLoader;
import com.security.antivirus.booster.master.clean.lib.utils.ItemFilter;
import com.security.antivirus.booster.master.clean.lib.utils.JunkScanner;
import com.security.antivirus.booster.master.clean.lib.utils.JunkSizes;
import com.security.antivirus.booster.master.clean.lib.utils.JunkTypeCache;
import com.security.antivirus.booster.master.clean.lib.utils.ProcessScanner;
import com.security.antivirus.booster.master.clean.lib.utils.ServiceScanner;
import com.security.antivirus.booster.master.clean.source.boost.BoostItem;
import com.security.antivirus.booster.master.clean.source.model.JunkType;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class JunkCleanerImpl implements JunkCleaner {

    private Context context;
    private boolean cleaning;
    /**
     * Fetched once from the context in the constructor and handed to AppKiller for every package
     * that is ended.
     */
    private ActivityManager activityManager;

    public JunkCleanerImpl(Context context) {
        this.context = context;
        activityManager = (ActivityManager) context.getSystemService
                (Context.ACTIVITY_SERVICE);
    }

    @Override
    public boolean isStale() {
        // True once more than 300000 ms (five minutes) have passed since the start time saved in
        // AppPrefs; e.g. saved 1000000 and now 1360000 gives 360000, so stale, while a gap of
        // exactly 300000 is not.
        return System.currentTimeMillis() - AppPrefs.getStartCleanTime(context) > 5 * 60 * 1000;
    }

    @Override
    public void reset() {
    }

    @Override
    public boolean isCleaning() {
        return cleaning;
    }

    @Override
    public void setCleaning(boolean cleaning) {
        this.cleaning = cleaning;
    }

    @Override
    public long calcTypesSize(List<JunkType> junkTypes) {
        long totalSize = 0;
        // Each JunkType is read as its JunkGroup base and only checked items count, so an empty
        // list or all-unchecked types give 0.
        for (JunkGroup junkGroup : junkTypes) {
            totalSize += JunkSizes.sumCheckedSize(junkGroup.getItems());
        }
        return totalSize;
    }

    @Override
    public long calcJunkSize(List<BaseJunk> baseJunks) {
        return JunkSizes.sumCheckedSize(baseJunks);
    }

    @Override
    public void stopScan() {
        JunkTypeCache.getInstance().clear();
    }

    @Override
    public void onScanFinished() {
        onPrepared();
    }

    @Override
    public void onProgress(long size) {
    }

    @Override
    public void onTotalChanged(long totalSize) {
        getDefaultSize();
    }

    /**
     * Does nothing here; calcBoostSize reports its total through this method, so an override
     * receives each rescan's sum.
     */
    public void onSizeChanged(long totalSize) {
    }

    public void onPrepared() {
    }

    public long getDefaultSize() {
        return 0;
    }

    @Override
    public void killProcesses(@NonNull List<BoostItem> items) {

        // kill the selected background apps off the main thread, then rescan
        Observable.just("").observeOn(Schedulers.io())
                .subscribe(s -> {
                    List<String> packageList = new ArrayList<>();
                    // Items with a null or empty package name are skipped; any type other than 2
                    // is kept whether selected or not, and a package listed twice is ended twice.
                    for (BoostItem item : items) {
                        if (TextUtils.isEmpty(item.getPackageName())) {
                            continue;
                        }
                        // type 2 items are only killed when selected
                        if (item.getType() != 2 || item.isSelected()) {
                            packageList.add(item.getPackageName());
                        }
                    }
                    for (String packageName : packageList) {
                        // Checked again before each package, so the value at that moment decides
                        // each one.
                        if (Application.canKillBackground()) {
                            AppKiller.killBackground(packageName, activityManager);
                        }
                    }

                    rescanAsync();
                });
    }


    /**
     * A new scanner per call means scans share no scanner instance; the ignore list and real-time
     * flag pass through unchanged.
     */
    private void runCleaner(JunkScanner.ScanCallback callback, boolean isRealTime,
                            List<String> ignoredPackages) {
        JunkScanner cleaner = createCleanUtil();
        cleaner.startScan(callback, ignoredPackages, isRealTime);
    }

    @Override
    public void scanJunk(boolean isRealTime, JunkScanner.ScanCallback callback) {
        IgnoreLoader.loadIgnoredPackages(context,
                ignoredPackages -> runCleaner(callback, isRealTime, ignoredPackages));
    }


    public void rescanAsync() {
        Observable.just("").observeOn(Schedulers.io()).subscribe(this::loadJunk);
    }

    /**
     * The emitted string is ignored; the signature only has to fit RxJava's Consumer, whose accept
     * may throw Exception.
     */
    private void loadJunk(String s) throws Exception {
        IgnoreLoader.loadIgnoredPackages(context, this::cleanJunkList);
    }

    private void cleanJunkList(List<String> ignoredPackages) {
        JunkScanner cleaner = createCleanUtil();
        cleaner.startScan(new JunkScanner.ScanCallback() {
            @Override
            public void onScanFinished(List<BoostItem> items) {
                // Only the items that ItemFilter.filterRunning keeps are totalled.
                items = ItemFilter.filterRunning(items);
                calcBoostSize(items);
            }

            @Override
            public void onSizeChanged(long size) {
            }
        }, ignoredPackages, true);
    }

    @Override
    public void calcBoostSize(List<BoostItem> items) {
        long size = 0;
        // Sums every item's size, selected or not; e.g. sizes 100 and 250 give 350, and an empty
        // list gives 0, which still goes to onSizeChanged.
        for (BoostItem item : items) {
            size += item.getSize();
        }
        onSizeChanged(size);
    }

    private JunkScanner createCleanUtil() {
        return DeviceUtil.isAtLeastNougat() ? new ServiceScanner(context) : new ProcessScanner(context);
    }
}

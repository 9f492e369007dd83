/*
 * Declares what callers can ask of a junk cleaner: run or stop a scan whose results return through
 * a JunkScanner.ScanCallback, total the sizes of junk items, junk types and boost items, keep a
 * cleaning flag, tell whether the last clean is stale, and end background apps.
 */
package com.security.antivirus.booster.master.clean.source;

import androidx.annotation.NonNull;

import com.security.antivirus.booster.master.clean.lib.model.BaseJunk;
import com.security.antivirus.booster.master.clean.lib.utils.JunkScanner;
import com.security.antivirus.booster.master.clean.source.boost.BoostItem;
import com.security.antivirus.booster.master.clean.source.model.JunkType;

import java.util.List;

public interface JunkCleaner {

    void setCleaning(boolean cleaning);

    boolean isCleaning();

    long calcJunkSize(List<BaseJunk> junks);

    long calcTypesSize(List<JunkType> types);

    void scanJunk(boolean isRealTime, JunkScanner.ScanCallback callback);

    void onScanFinished();

    void onProgress(long progress);

    void onTotalChanged(long totalSize);

    void calcBoostSize(List<BoostItem> boostItems);

    boolean isStale();

    void reset();

    void stopScan();

    void killProcesses(@NonNull List<BoostItem> boostItems);
}

/*
 * Defines the three listener shapes that junk scans report through: a quick scan, a full scan that
 * adds progress, path and total events and two result sets, and a folder scan.
 */
package com.security.antivirus.booster.master.clean.lib.clean;

import com.security.antivirus.booster.master.clean.lib.model.BaseJunk;

import java.util.List;

public interface JunkCallbacks {

    interface ScanListener {
        void onItems(List<BaseJunk> junkInfo, long size);

        void onSize(long size);

        void onComplete();
    }

    interface FullScanListener {
        void onSize(long size);

        void onPath(String path);

        void onTotal(long size);

        void onItems(List<BaseJunk> junkInfo, long size);

        /**
         * A second result set from a full scan; CleanManager counts it separately from onItems.
         */
        void onItemsCleared(List<BaseJunk> junkInfo, long size);

        void onComplete();
    }

    interface ClearListener {
        void onItems(List<BaseJunk> junk, long size);

        void onSize(long size);

        void onComplete();

    }
}

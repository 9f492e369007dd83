/*
 * A base class for scanners that turn running processes or services into BoostItem entries. A
 * subclass gathers raw items carrying pid and package name and passes them to prepareItems.
 * prepareItems copies and labels each item and classifies it against the ignore lists and
 * launchability. It can then measure each process's private dirty memory in parallel and waits for
 * all measurements. Finally it merges items sharing a package into the caller's map; the subclass
 * collects and sorts the map's values.
 */
package com.security.antivirus.booster.master.clean.lib.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Debug;

import com.security.antivirus.booster.master.clean.source.boost.BoostItem;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public abstract class JunkScanner {

  protected Context context;
  protected ActivityManager activityManager;
  protected PackageManager packageManager;

  /**
   * Set by subclasses while a scan is in flight and cleared when results are delivered.
   */
  protected boolean scanning;
  /**
   * Receives size updates during measurement; subclasses clear it after onScanFinished, which
   * makes each callback one-shot.
   */
  protected ScanCallback listener;

  public JunkScanner(Context context) {
    this.context = context;
    this.activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    this.packageManager = context.getPackageManager();
  }

  public abstract void startScan(ScanCallback listener, List<String> ignored, boolean measureMemory);

  protected void sortItems(List<BoostItem> items) {
    // The order comes from BoostItem's own compareTo.
    Collections.sort(items);
  }

  protected void collectValues(List<BoostItem> items, HashMap<String, BoostItem> sourceMap) {
    for (Map.Entry<String, BoostItem> entry : sourceMap.entrySet()) {
      items.add(entry.getValue());
    }
  }

  /**
   * Copies each source item's pid and package name, adds a label, and assigns a type: 3 if in the
   * caller's ignore list, 1 if in IgnoredPackages, 0 if not launchable, otherwise 2. The results
   * are then measured and merged into the merger map.
   */
  protected void prepareItems(List<BoostItem> src, HashMap<String, BoostItem> merger, List<String> ignored, boolean measureMemory) {
    List<BoostItem> items = new ArrayList<>();
    for (int i = 0; i < src.size(); i++) {
      BoostItem model = src.get(i);
      final String packageName = model.getPackageName();

      // copy BoostItem
      BoostItem item = new BoostItem();
      item.setLevel(model.getLevel());
      item.setPackageName(packageName);
      item.setName(AppUtils.getItemLabel(context, item));

      // check type
      if (ignored.contains(packageName)) {
        item.setType(3);
      } else if (IgnoredPackages.get().contains(packageName)) {
        item.setType(1);
      } else if (!AppUtils.isLaunchable(packageManager, packageName)) {
        item.setType(0);
      } else {
        item.setType(2);
      }

      items.add(item);
    }

    measureItems(items, merger, measureMemory);
  }

  private void measureItems(List<BoostItem> items, HashMap<String, BoostItem> merger, boolean measureMemory) {
    if (measureMemory) {
      // The latch starts at one per item and each measurement counts it down once. await therefore
      // blocks the calling thread until every size is set, and it returns at once for an empty
      // list. Subclasses call this from an I/O thread, so the main thread is not blocked.
      CountDownLatch latch = new CountDownLatch(items.size());
      for (BoostItem item : items) {
        measureMemory(item, latch);
      }

      try {
        latch.await();
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }

    // Merging happens only after measurement so the summed sizes are real values and not zeros.
    mergeItems(items, merger);
  }

  private void mergeItems(List<BoostItem> src, HashMap<String, BoostItem> merger) {
    for (BoostItem item : src) {
      String key = item.getPackageName();
      // Several processes of one package collapse into the first item seen, with sizes added. For
      // example, processes of 10 MB and 4 MB become one 14 MB entry that keeps the first item's
      // pid and type.
      if (merger.containsKey(key)) {
        BoostItem oldItem = merger.get(key);
        oldItem.setSize(oldItem.getSize() + item.getSize());
      } else {
        merger.put(key, item);
      }
    }
  }

  private void measureMemory(BoostItem item, CountDownLatch latch) {
    Flowable.just("")
        .observeOn(io.reactivex.schedulers.Schedulers.io())
        .subscribe(s -> {
          // The level field carries the pid set by the subclass.
          int[] pids = new int[] { item.getLevel() };

          Debug.MemoryInfo[] mis = activityManager.getProcessMemoryInfo(pids);
          long size = 0;
          if (mis != null && mis.length > 0) {
            // Total private dirty memory is reported in kilobytes and is converted to bytes; for
            // example, 2048 KB becomes 2,097,152.
            size = mis[0].getTotalPrivateDirty() * 1024;
          }
          item.setSize(size);

          // Only type-2 items, launchable and not ignored, are reported, and the callback runs on
          // an I/O thread, possibly for several items at once.
          if (listener != null && item.getType() == 2) {
            listener.onSizeChanged(size);
          }
          // The countdown comes after setSize, so the waiting thread sees the stored size.
          latch.countDown();
        });
  }

  // ------------------------------------------------------
  // Listener
  // ------------------------------------------------------
  public interface ScanCallback {
    /**
     * Called with one item's measured bytes each time, not a running total.
     */
    void onSizeChanged(long size);

    /**
     * Called on the main thread with the merged, sorted list.
     */
    void onScanFinished(List<BoostItem> items);
  }
}

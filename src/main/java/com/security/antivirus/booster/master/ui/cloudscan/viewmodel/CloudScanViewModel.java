/*
 * Builds the list of cloud scan entries from stored preferences. It adds a type 0 entry while the
 * first-scan-virus preference reads true, and a type 2 entry while isClickRate returns false.
 */
package com.security.antivirus.booster.master.ui.cloudscan.viewmodel;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;

import com.security.antivirus.booster.master.c.AppPrefs;
import com.security.antivirus.booster.master.c.LogUtil;
import com.security.antivirus.booster.master.ui.cloudscan.model.CloudScanItem;

import java.util.ArrayList;
import java.util.List;

public class CloudScanViewModel extends ViewModel {
    private AppCompatActivity activity;
    /**
     * The list is kept across calls and never cleared, so each getItems call appends to what
     * earlier calls added.
     */
    private List<CloudScanItem> items = new ArrayList<>();

    public CloudScanViewModel(AppCompatActivity activity) {
        this.activity = activity;
    }

    public List<CloudScanItem> getItems() {
        if (AppPrefs.isFirstScanVirus(activity, true)) {
            LogUtil.log("END_VIRUS_SHOW");
            CloudScanItem item = new CloudScanItem();
            item.setType(0);
            items.add(item);
            // Clearing the flag makes later calls skip the type 0 entry.
            AppPrefs.setFirstScanVirus(activity, false);
        }

        if (!AppPrefs.isClickRate(activity)) {
            LogUtil.log("END_RATE_SHOW");
            CloudScanItem item = new CloudScanItem();
            item.setType(2);
            items.add(item);
        }
        return items;
    }
}

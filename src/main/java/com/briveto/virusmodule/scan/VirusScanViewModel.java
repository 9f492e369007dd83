/*
 * Drives a cloud quick scan of installed apps through an SDK client and turns its results into
 * ScanItem threats. initScanner must be called first; the scan starts only from a successful init.
 * When the scan finishes, processResults maps each result to a ScanItem on an io thread and adds
 * the selected ones to threats on the main thread. finished becomes true on init error, scan
 * error, cancelScan, or when that processing stream ends, and callers poll it.
 */
package com.briveto.virusmodule.scan;

import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import com.briveto.basemodule.helper.EventBusUtils;
import com.briveto.comm.config2.ConfigManager;
import com.briveto.comm.utils.AnalyticsEvents;
import com.briveto.comm.utils.AppPackageUtils;
import com.briveto.virusmodule.R;
import com.briveto.virusmodule.util.ThreatHelper;
import com.briveto.virusmodule.model.ScanItem;
import com.briveto.virusmodule.model.ToggleState;
import com.trustlook.sdk.data.Region;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the cloud virus scan and collects the detected threats.
 */
public class VirusScanViewModel extends ViewModel {

    private AppCompatActivity activity;
    private com.trustlook.sdk.cloudscan.CloudScanClient scanner;
    /**
     * Every result item, selected or not, is added here once by equals from the io thread; threats
     * holds only the selected ones and is written on the main thread.
     */
    private List<ScanItem> scannedItems = new ArrayList<>();
    private List<ScanItem> threats = new ArrayList<>();
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Set from SDK callbacks, from the main thread and from cancelScan; nothing here sets it back
     * to false.
     */
    private boolean finished = false;
    private int appCount;
    private ScanItem currentThreat;

    public VirusScanViewModel(AppCompatActivity activity) {
        this.activity = activity;

        // Connection and socket timeouts are both 5000 ms.
        scanner = new com.trustlook.sdk.cloudscan.CloudScanClient.Builder(activity)
                .setRegion(Region.INTL)
                .setConnectionTimeout(5000)
                .setSocketTimeout(5000)
                .build();
    }

    public List<ScanItem> getThreats() {
        return threats;
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * finished is set first so pollers stop waiting, then the SDK scan is cancelled and any
     * pending result processing is disposed.
     */
    public void cancelScan() {
        finished = true;
        scanner.cancelScan();
        disposables.clear();
    }

    /**
     * Stores the choice in ConfigManager and posts a ToggleState with enabled set to true on the
     * event bus, whatever the value of check.
     */
    public void setCloudConsent(boolean check) {
        ConfigManager.getInstance().setScanRealTime(check);
        ToggleState state = new ToggleState();
        state.setEnabled(true);
        EventBusUtils.post(state);
    }

    /**
     * Maps the stored boolean to an index: 0 when real-time scanning is on, 1 when it is off.
     */
    public int getConsentState() {
        return ConfigManager.getInstance().isScanRealTime() ? 0 : 1;
    }

    public int getThreatCount() {
        return threats.size();
    }

    /**
     * Initialization is asynchronous; startScan runs only from onInitSuccess, and on init failure
     * finished is set and no scan starts.
     */
    public void initScanner() {
        scanner.initialize(new com.trustlook.sdk.cloudscan.InitListener() {

            @Override
            public void onInitSuccess() {
                Log.d("TL", "init onSuccess");
                startScan();
            }

            @Override
            public void onInitError(int err_code) {
                Log.d("TL", "init onError, " + err_code);
                finished = true;
            }
        });
    }

    private void startScan() {
        // The analytics event is sent before the SDK scan starts, so it is counted even if the
        // scan later fails.
        AnalyticsEvents.trackEvent2(AnalyticsEvents.virusScanNum);
        scanner.startQuickScan(new com.trustlook.sdk.cloudscan.ScanListener() {


            @Override
            public void onScanStarted() {
                Log.d("TL", "startQuickScan onScanStarted");
            }

            @Override
            public void onScanReady(int duration, List<com.trustlook.sdk.data.PkgInfo> appInfos) {
                Log.d("TL", "startQuickScan onScanReady " + appInfos.size() + " APPs");
                appCount = appInfos.size();
            }

            @Override
            public void onScanProgress(int idx, int total, com.trustlook.sdk.data.AppInfo appInfo) {
                Log.d("TL", "startQuickScan onScanProgress " + idx + "/" + total);
                if (!appInfo.getPackageName().isEmpty() || (!appInfo.getSha256().isEmpty()))
                    return;
            }

            @Override
            public void onScanError(int err_code) {
                Log.d("TL", "startQuickScan onScanError " + err_code);
                // err_code becomes a readable message used only for the log; a code outside 1..8
                // logs an empty string. Every error sets finished, so pollers stop waiting.
                String errCode = "";
                if (err_code == 1) {
                    errCode = "Error " + err_code + ": HOST_NOT_DEFINED";
                } else if (err_code == 2) {
                    errCode = "Error  " + err_code + ": INVALID_INPUT, no samples to scan";
                } else if (err_code == 3) {
                    errCode = "Error " + err_code + ": SERVER_NOT_AVAILABLE, please check the key in AndroidManifest.xml";
                } else if (err_code == 4) {
                    errCode = "Error " + err_code + ": JSON_EXCEPTION";
                } else if (err_code == 5) {
                    errCode = "Error " + err_code + ": IO_EXCEPTION";
                } else if (err_code == 6) {
                    errCode = "Error " + err_code + ": NO_NETWORK";
                } else if (err_code == 7) {
                    errCode = "Error " + err_code + ": SOCKET_TIMEOUT_EXCEPTION";
                } else if (err_code == 8) {
                    errCode = "Error " + err_code + ": INVALID_KEY, please check the key in AndroidManifest.xml";
                }

                finished = true;

                Log.d("TL", errCode);
            }


            @Override
            public void onScanCanceled() {
                Log.d("TL", "startQuickScan onScanCanceled");
            }

            @Override
            public void onScanFinished(List<com.trustlook.sdk.data.AppInfo> results) {
                // finished is not set here; it is set when the processResults stream terminates.
                Log.d("TL", "startQuickScan onScanFinished " + results.size() + " APPs");
                processResults(results);
            }
        });
    }

    private void processResults(List<com.trustlook.sdk.data.AppInfo> scanResults) {
        // finished is set once every item has been processed and threats has been filled.
        Disposable disposable = Flowable.create((FlowableOnSubscribe<ScanItem>) emitter -> {
            for (com.trustlook.sdk.data.AppInfo appInfo : scanResults) {
                ScanItem item = new ScanItem();
                String packageName = appInfo.getPackageName();
                item.setName(packageName);
                // The app label is stored as the item's path and the SDK score as its size, and
                // later checks read the score back through getSize.
                String label = AppPackageUtils.instance.getAppLabel(activity, packageName);
                item.setPath(label);
                item.setSize(appInfo.getScore());
                StringBuilder summary = new StringBuilder();
                for (String s : appInfo.getSummary()) {
                    Log.d("TL", "appInfo.getSummary():" + s);
                    // Each summary string is formatted through the virus_content string resource
                    // and appended.
                    summary.append(activity.getString(R.string.virus_content, s));
                }
                String sum = summary.toString();
                if (!TextUtils.isEmpty(sum)) {
                    // Drops the final character of the joined summary; empty text is left as is,
                    // so substring never receives a negative end index.
                    sum = sum.substring(0, sum.length() - 1);
                }
                item.setVersion(sum);
                item.setLabel(appInfo.getVirusName());
                // An item is selected when its score is at least 8, or at least 6 with a virus
                // name containing "EICAR". Example: score 7 with a name containing "EICAR" is
                // selected, score 7 with any other name is not, and score 5 never is.
                boolean isVirusData = item.getSize() >= 6 && !TextUtils.isEmpty(item.getLabel()) && item.getLabel().contains("EICAR");
                if (item.getSize() >= 8 || isVirusData) {
                    item.setSelected(true);
                } else {
                    item.setSelected(false);
                }

                // contains relies on ScanItem.equals, so repeated results are stored once.
                if (!scannedItems.contains(item)) {
                    scannedItems.add(item);
                }

                // Only selected items are passed to the main thread and into threats.
                if (item.isSelected()) {
                    emitter.onNext(item);
                }
            }
            emitter.onComplete();
        }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(item -> {
                    // Runs on the main thread; items already present by equals are skipped.
                    if (!threats.contains(item)) {
                        threats.add(item);
                    }
                }, error -> finished = true, () -> finished = true);
        disposables.add(disposable);
    }

    /**
     * Shows the details of the first threat not marked trusted and keeps it in currentThreat. With
     * no threats, currentThreat becomes null. If every threat is trusted, findUnhandledThreat
     * returns null and nothing is shown.
     */
    public void showThreat(Fragment fragment) {
        if (threats.isEmpty()) {
            currentThreat = null;
            return;
        }
        currentThreat = findUnhandledThreat();
        if (currentThreat == null) {
            return;
        }
        ThreatHelper.showDetail(fragment, currentThreat.getName());
    }

    /**
     * Returns the first threat in list order whose trusted flag is false, or null.
     */
    private ScanItem findUnhandledThreat() {
        for (ScanItem item : threats) {
            if (!item.isTrusted()) {
                return item;
            }
        }
        return null;
    }

    /**
     * Resets the trusted flag on every threat, so the next showThreat starts again from the first
     * threat in the list.
     */
    public void clearHandled() {
        for (ScanItem item : threats) {
            if (item.isTrusted()) {
                item.setTrusted(false);
            }
        }
    }

    public ScanItem getCurrentThreat() {
        return currentThreat;
    }
}

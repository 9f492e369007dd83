/*
 * Offers scanning and cleaning as a bound service. Clients bind, obtain the instance through
 * LocalBinder, and call startScan or startClean on it. The scanner and the cleaner are each
 * created on first use and then kept. onDestroy disposes both before calling the destroy listener,
 * and the start, bind and unbind handlers add no behaviour of their own.
 */
package com.security.antivirus.booster.master.clean.lib.clean;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.security.antivirus.booster.master.clean.lib.model.JunkGroup;

import java.util.List;

public class CleanService extends Service {
    private static final String TAG = "CleanService";
    private DestroyListener destroyListener;
    private CacheJunkScanner scanner;
    private RxCleaner cleaner;
    private LocalBinder binder = new LocalBinder();

    public CleanService() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (scanner != null) {
            scanner.dispose();
            scanner = null;
        }
        if (cleaner != null) {
            cleaner.dispose();
            cleaner = null;
        }

        // The listener runs after disposal, so any scan or clean subscriptions are already
        // cancelled when it is called.
        if (destroyListener != null) {
            destroyListener.onDestroy();
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    public void startScan(List<String> receiverWhiteList,
                          JunkCallbacks.ScanListener scanListener,
                          JunkCallbacks.FullScanListener fullScanListener,
                          JunkCallbacks.ClearListener clearListener) {

        // Built once, so later calls keep the first receiverWhiteList; the scanner is released
        // only in onDestroy.
        if (scanner == null) {
            scanner = new CacheJunkScanner(this, receiverWhiteList);
        }
        // Each listener starts its own scan; a null listener skips that scan.
        if (scanListener != null)
            scanner.scanAppCache(scanListener);
        if (fullScanListener != null)
            scanner.scanSdcardJunk(fullScanListener);
        if (clearListener != null)
            scanner.scanAppCacheFolders(clearListener);
    }

    public void startClean(List<JunkGroup> junkGroups, CleanCallbacks.CleanListener cleanListener) {
        // One RxCleaner serves every call, so several cleans can run side by side and are all
        // cancelled together on destroy.
        if (cleaner == null) {
            cleaner = new RxCleaner();
        }
        cleaner.cleanJunk(junkGroups, cleanListener);
    }

    public void setDestroyListener(DestroyListener destroyListener) {
        this.destroyListener = destroyListener;
    }

    public interface DestroyListener {
        void onDestroy();
    }

    /**
     * Carries a single byte total; CleanManager uses it to report the combined size of all scans.
     */
    public interface SizeListener {
        void onCleaned(long size);
    }

    /**
     * Hands back the service object itself, so this binder only works for clients in the same
     * process.
     */
    public class LocalBinder extends Binder {
        public CleanService getService() {
            return CleanService.this;
        }
    }
}

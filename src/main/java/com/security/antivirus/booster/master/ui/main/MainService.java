/*
 * Runs as a long-lived worker service, reacting to package install and removal, Wi-Fi changes,
 * charging and screen events with notifications, dialogs, charging screens and ads. startWork
 * wires every observer, receiver, ad helper, the cloud scan client and a 30-second timer.
 * stopScanning and onDestroy undo that work. Infected results from cloud scan events are
 * re-scanned on an IO thread, and each result becomes one of two notifications. The charging flow
 * is shared through the charging, userPresent and pendingCharge flags, so a charge screen can show
 * either when power connects or later when the user unlocks.
 */
package com.security.antivirus.booster.master.ui.main;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.module.charge.lock.ChargeActivity;
import com.module.charge.lock.ChargingLockActivity;
import com.module.charge.lock.receiver.ChargeInterHelper;
import com.module.charge.lock.receiver.DismissHelper;
import com.module.charge.lock.receiver.PowerStateObservable;
import com.security.antivirus.booster.master.Application;
import com.security.antivirus.booster.master.R;
import com.security.antivirus.booster.master.a.NotifyInfo;
import com.security.antivirus.booster.master.b.NotificationFactory;
import com.security.antivirus.booster.master.c.AppPrefs;
import com.security.antivirus.booster.master.clean.lib.utils.TimeUtils;
import com.security.antivirus.booster.master.manager.InstallDataStore;
import com.security.antivirus.booster.master.manager.InstallManager;
import com.security.antivirus.booster.master.manager.WifiChangeManager;
import com.security.antivirus.booster.master.ui.cloudscan.RealTimeScanReceiver;
import com.security.antivirus.booster.master.ui.cloudscan.model.CloudScanStatus;
import com.security.antivirus.booster.master.ui.install.DialogActivity;
import com.security.antivirus.booster.master.ui.main.dialogad.DialogAd;
import com.security.antivirus.booster.master.ui.main.dialogad.DialogAdLoader;
import com.security.antivirus.booster.master.ui.main.dialogad.DialogAdManager;
import com.security.antivirus.booster.master.ui.main.e.JunkNotifier;
import com.briveto.admodule.ad.AdController;
import com.briveto.admodule.ad.AdListener2;
import com.briveto.base.Logger;
import com.briveto.basemodule.base.DebugLog;
import com.briveto.basemodule.helper.EventBusUtils;
import com.briveto.comm.ConfigRequester;
import com.briveto.comm.ad.InterstitialAdLoader;
import com.briveto.comm.config.ConfigModel;
import com.briveto.comm.config2.ConfigManager;
import com.briveto.comm.helper.ScreenHelper;
import com.briveto.comm.utils.AnalyticsEvents;
import com.briveto.virusmodule.model.ToggleState;
import com.trustlook.sdk.data.AppInfo;
import com.trustlook.sdk.data.Region;
import com.trustlook.sdk.cloudscan.ScanResult;
import com.xdandroid.hellodaemon.AbsWorkService;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.TimeUnit;

public class MainService extends AbsWorkService implements ChargeInterHelper.ChargeInterListener, ScreenHelper.ScreenListener, Observer {
    /**
     * Set to true by stopScanning, which makes shouldStopService report that the service should
     * stop.
     */
    public static boolean running;
    /**
     * Static so the static stopScanning can dispose it; isWorkRunning treats a live subscription
     * as "work is running".
     */
    public static Disposable timerDisposable;
    private boolean lockShown;
    private CompositeDisposable disposables = new CompositeDisposable();
    private RealTimeScanReceiver realTimeReceiver;
    private IntentFilter scanFilter;
    /**
     * Tracks whether realTimeReceiver is registered, so register and unregister each run at most
     * once in a row; unregistering a receiver that is not registered throws
     * IllegalArgumentException.
     */
    private boolean receiverRegistered;
    private com.trustlook.sdk.cloudscan.CloudScanClient cloudScanner;
    private JunkNotifier cleanHelper;
    private ChargeInterHelper chargeLockReceiver;
    private ScreenHelper screenHelper;
    private DialogAdLoader dialogAdLoader;
    private DialogAd dialogAd;
    private DialogAdManager adDialogManager;
    private Handler handler = new Handler();
    private AdController pendingChargeAd = null;
    /**
     * Latest charging state from PowerStateObservable.
     */
    private boolean charging;
    private boolean userPresent = true;
    /**
     * Set when charging starts and cleared only after onUserPresent shows the charge screen while
     * not charging.
     */
    private boolean pendingCharge = false;

    private ConfigRequester chargeTasks;
    private AdController chargeAd;
    private boolean sdkReceiverRegistered = false;

    /**
     * The client is built and initialised once per startWork; the init result is only logged, and
     * scanPackages uses cloudScanner whether or not init succeeded.
     */
    private void initCloudScanner() {
        cloudScanner = new com.trustlook.sdk.cloudscan.CloudScanClient.Builder(this)
                .setRegion(Region.INTL)
                .setConnectionTimeout(5000)
                .setSocketTimeout(5000)
                .build();
        cloudScanner.initialize(new com.trustlook.sdk.cloudscan.InitListener() {
            @Override
            public void onInitSuccess() {
                Log.d("TL", "init onSuccess");
            }

            @Override
            public void onInitError(int errorCode) {
                Log.d("TL", "init onError, " + errorCode);
            }
        });
    }

    private void registerScanReceiver() {
        if (realTimeReceiver != null && !receiverRegistered) {
            receiverRegistered = true;
            RealTimeScanReceiver.register(this, realTimeReceiver, scanFilter);
        }
    }

    private void unregisterScanReceiver() {
        if (realTimeReceiver != null && receiverRegistered) {
            receiverRegistered = false;
            unregisterReceiver(realTimeReceiver);
        }
    }

    /**
     * The four network requests run only when TimeUtils.isDaysPassed reports 6 days since
     * AppPrefs.getConfigTime; otherwise only the requester object is created.
     */
    private void initChargeTasks() {
        if (chargeTasks == null) {
            chargeTasks = new ConfigRequester();
        }

        if (TimeUtils.isDaysPassed(AppPrefs.getConfigTime(this), 6)) {
            chargeTasks.fetchConfig();
            chargeTasks.fetchAdList();
            chargeTasks.reportOpenIntel();
            chargeTasks.fetchAdConfig();
        }
    }

    /**
     * Returns the static running flag, which only stopScanning sets to true.
     */
    @Override
    public Boolean shouldStopService(Intent intent, int flags, int startId) {
        return running;
    }

    @Override
    public void startWork(Intent intent, int flags, int startId) {
        // Registered first so the ToggleState and CloudScanStatus subscribers below receive events
        // while the remaining setup runs.
        EventBusUtils.register(this);

        InstallManager.getInstance(this).addObserver(this);
        WifiChangeManager.getInstance(this).addObserver(this);
        PowerStateObservable.getInstance(this).addObserver(this);
        chargeLockReceiver = new ChargeInterHelper(this);
        chargeLockReceiver.register(this);
        screenHelper = new ScreenHelper(this);
        screenHelper.setListener(this);
        cleanHelper = new JunkNotifier(this);

        // Because the filter has the "package" data scheme, only intents carrying a package: data
        // URI match, so RealTimeScanReceiver.register adds a click filter for the two custom actions.
        scanFilter = new IntentFilter();
        scanFilter.addAction("com.security.antivirus.booster.master.ACTION_VIRUS_DANGER_CLICK");
        scanFilter.addAction("com.security.antivirus.booster.master.ACTION_VIRUS_SAFE_CLICK");
        scanFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        scanFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        scanFilter.addDataScheme("package");
        realTimeReceiver = new RealTimeScanReceiver();
        dialogAd = new DialogAd(this);
        dialogAdLoader = new DialogAdLoader(this);
        adDialogManager = new DialogAdManager(this);
        // With no SDK config yet, the dialog manager waits until an ACTION_SDK_GET broadcast
        // reaches sdkReceiver, which starts it then.
        if (ConfigManager.getInstance().getSdkConfig() != null) {
            adDialogManager.start();
        }
        registerSdkReceiver();

        // Real-time scanning is enabled only if the stored preference is on; later ToggleState
        // events switch it at runtime.
        if (AppPrefs.isRealTimeScanStart(this, false)) {
            registerScanReceiver();
        }
        initCloudScanner();
        initChargeTasks();

        // Emits 0, 1, 2 and so on, one value every 30 seconds, the first after 30 seconds.
        // Disposing it runs saveData through doOnDispose.
        timerDisposable = io.reactivex.Observable.interval(30L, TimeUnit.SECONDS)
                .doOnDispose(() -> {
                    saveData();
                })
                .subscribe(count -> {
                    logSampleCount(count);
                });
    }


    private static void saveData() throws Exception {
        DebugLog.debugTagged("====", "保存数据到磁盘。");
        cancelJobAlarmSub();
    }

    /**
     * Every 18th tick after the first logs a save: count 18 (about 9 minutes) gives saveCount 0,
     * and count 36 gives saveCount 1.
     */
    private static void logSampleCount(Long count) throws Exception {
        DebugLog.debugTagged("====", "每 30 秒采集一次数据... count = " + count);
        if (count > 0 && count % 18 == 0) {
            DebugLog.debugTagged("====", "保存数据到磁盘。 saveCount = " + (count / 18 - 1));
        }
    }

    @Override
    public void stopWork(Intent intent, int flags, int startId) {
        stopScanning();
    }

    @Override
    public Boolean isWorkRunning(Intent intent, int flags, int startId) {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            return true;
        }
        return false;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent, Void v) {
        return null;
    }

    @Override
    public void onServiceKilled(Intent intent) {

    }

    @Override
    public void onWorkInit() {

    }

    /**
     * Marks the service to stop, ends the timer (which also runs saveData), then calls
     * cancelJobAlarmSub itself as well.
     */
    public static void stopScanning() {
        running = true;
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }

        cancelJobAlarmSub();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Undoes startWork: observers, EventBus, both receivers, ad helpers, the charge receiver,
     * screen listener, cloud scan, config requests, scan subscriptions and the junk notifier are
     * each released if present.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        InstallManager.getInstance(this).deleteObserver(this);
        WifiChangeManager.getInstance(this).deleteObserver(this);
        PowerStateObservable.getInstance(this).deleteObserver(this);

        Log.d("TL", "[RealTimeScanService] onDestroy");
        EventBusUtils.unregister(this);
        unregisterScanReceiver();
        unregisterSdkReceiver();
        if (dialogAdLoader != null) {
            dialogAdLoader.stop();
        }
        if (dialogAd != null) {
            dialogAd.destroy();
        }
        if (adDialogManager != null) {
            adDialogManager.stop();
        }
        if (chargeLockReceiver != null) {
            chargeLockReceiver.unregister();
        }
        if (screenHelper != null) {
            screenHelper.unregister();
        }
        if (cloudScanner != null) {
            cloudScanner.cancelScan();
        }
        if (chargeTasks != null) {
            chargeTasks.dispose();
        }
        if (disposables != null) {
            disposables.clear();
        }
        if (cleanHelper != null) {
            cleanHelper.release();
        }
        // Drops any Wi-Fi dialog still waiting on its 6-second delay, so it cannot fire after the
        // service is gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Subscribe
    public void func(String msg) {
        System.out.println("String msg: " + msg);
    }

    /**
     * Toggles real-time scanning at runtime; the guarded register and unregister calls make
     * repeated events harmless.
     */
    @Subscribe
    public void func(ToggleState msg) {
        if (msg.isEnabled()) {
            registerScanReceiver();
        } else {
            unregisterScanReceiver();
        }
    }

    @Subscribe
    public void func(CloudScanStatus msg) {
        Log.d("TL", "String msg: " + msg);
        // The label is passed on as a colon-separated package list for a second scan.
        if (msg.isInfected()) {
            String labelArray = msg.getLabel();
            scanPackages(labelArray);
        }
    }

    private void scanPackages(final String packageName) {
        // The scan runs on an IO thread and each resulting AppInfo is delivered on the main
        // thread; the disposable goes into disposables, so onDestroy can cancel it.
        Disposable disposable = Flowable.create(new FlowableOnSubscribe<AppInfo>() {
            @Override
            public void subscribe(FlowableEmitter<AppInfo> e) throws Exception {
                if (TextUtils.isEmpty(packageName)) {
                    e.onError(new Throwable("scanResult Error pkgname nyll:1001"));
                    return;
                }
                List apiList = new ArrayList<>();
                // A label such as "com.a:com.b" gives two package names; each is resolved with
                // PackageManager, and a name that is not installed is logged and skipped.
                String[] sourceStrArray = packageName.split(":");
                for (String pkgName : sourceStrArray) {
                    Log.d("TL", "pkgName : " + pkgName);
                    try {
                        PackageInfo info = getPackageManager().getPackageInfo(pkgName, 0);
                        apiList.add(cloudScanner.populateAppInfo(info.packageName, info.applicationInfo.publicSourceDir, false));
                    } catch (PackageManager.NameNotFoundException e2) {
                        Log.d("TL", "PackageManager NameNotFoundException : ");
                    }
                }
                // All resolved packages go to the cloud in one call, even when the list is empty.
                ScanResult result = cloudScanner.scan(apiList, false);
                AnalyticsEvents.trackEvent2(AnalyticsEvents.virusScanNum);
                // On success every AppInfo is emitted, then the stream completes; on failure the
                // error code goes to the error consumer, which only logs it.
                if (result.isSuccess()) {
                    for (AppInfo appInfo : result.getList()) {
                        e.onNext(appInfo);
                    }
                    e.onComplete();
                } else {
                    int code = result.getError();
                    e.onError(new Throwable("scanResult Error:" + code));
                }
            }
        }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                handleResult((AppInfo) o);
            }

            public void handleResult(AppInfo appInfo) throws Exception {
                handleScanResult(appInfo);
            }
        }, new Consumer() {
            @Override
            public void accept(Object t1) throws Exception {
                handleError((Throwable) t1);
            }

            public void handleError(Throwable throwable) throws Exception {
                Log.d("TL", "throwable : " + throwable.getMessage());
            }
        });
        disposables.add(disposable);
    }

    private void handleScanResult(AppInfo appInfo) {
        // Results are dropped if real-time scanning was turned off while the scan was running.
        if (!AppPrefs.isRealTimeScanStart(this, false)) {
            return;
        }
        String msg = appInfo.getPackageName() + " score is: " + appInfo.getScore() + " virus family name: " + appInfo.getVirusName();
        // The second notification is used when getScore() is 8 or more, or when getScore() is at least 6 and getVirusName()
        // contains "EICAR". Example: getScore() = 7 with "EICAR-Test" goes to 100001, while getScore() = 7 with
        // any other name goes to 100002.
        boolean special = appInfo.getScore() >= 6 && !TextUtils.isEmpty(appInfo.getVirusName()) && appInfo.getVirusName().contains("EICAR");
        if (appInfo.getScore() < 8 && !special) {
            NotificationFactory.create(100002).withData(appInfo.getPackageName()).notifyCurrent();
        } else {
            Log.d("TL", "RealScanResult:" + msg);
            StringBuilder summaryBuilder = new StringBuilder();
            for (String summary : appInfo.getSummary()) {
                Log.d("TL", "appInfo.getSummary():" + summary);
                summaryBuilder.append(getString(R.string.virus_content, summary));
            }
            String virusNames = summaryBuilder.toString();
            if (!TextUtils.isEmpty(virusNames)) {
                virusNames = virusNames.substring(0, virusNames.length() - 1);
            }
            NotificationFactory.create(100001).withData(appInfo.getPackageName()).notifyCurrent();
        }
    }

    @Override
    public void update(Observable o, Object object) {
        // A null source or argument is ignored; any exception, such as a failed cast of the
        // argument, is caught and printed, so one bad update cannot stop the service.
        if (o == null || object == null) {
            return;
        }

        try {
            // For InstallManager the argument is a NotifyInfo whose title holds the package name.
            // The dialog opens only for a package already in InstallDataStore, after its enabled
            // flag is copied from the event.
            if (o instanceof InstallManager) {
                NotifyInfo info = (NotifyInfo) object;


                // 增加自然量统计
                AnalyticsEvents.trackEvent2(info.isEnabled() ? AnalyticsEvents.installApp : AnalyticsEvents.uninstallApp);
                String packageName = info.title;
                InstallDataStore store = InstallDataStore.getInstance(this);
                NotifyInfo d = store.findByPackageName(packageName);
                if (d == null) {
                    return;
                }
                d.setEnabled(info.isEnabled());
                DialogActivity.startAppDialog(this, d);
            }
            // wifi安全
            else if (o instanceof WifiChangeManager) {
                // For WifiChangeManager the argument is an Integer id, and the Wi-Fi dialog opens
                // after a 6000 ms delay on the service's main-thread handler.
                handler.postDelayed(() -> showDialogAd(object), 6000);
            } else if (o instanceof PowerStateObservable) {
                // For PowerStateObservable the argument is a Boolean. Unplugging dismisses the
                // charge screens, and plugging in marks a pending charge and shows the screen
                // right away when the user is present.
                charging = (boolean) object;
                AnalyticsEvents.trackEvent2(charging ? AnalyticsEvents.charmingApp : AnalyticsEvents.uncharmingApp);
                Logger.log("service", "isCharging--->" + charging);
                ConfigManager.getInstance().setBatteryState(charging ? 2 : 4);

                if (!charging) {
                    // 充电页面关闭
                    DismissHelper.sendDismissBroadcast(this);
                }

                if (charging) {
                    pendingCharge = true;
                }

                if (charging && userPresent) {
                    tryShowChargeAd();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showDialogAd(Object object) {
        boolean isPremium = Application.isPremium();
        if (isPremium) { // 高级版不需要弹广告.
            return;
        }
        // Skipped entirely for premium users; otherwise the Wi-Fi dialog opens with the id from
        // the change event.
        int id = (int) object;
        DialogActivity.startWifiDialog(this, id);
    }

    protected void tryShowChargeAd() {
        ConfigModel configModel = ConfigManager.getInstance().getConfig();
        Logger.log("service", "org--->" + ConfigManager.getInstance().isUserOrg());
        // Organic users are gated by the natural-user switch, everyone else by the regular switch.
        // For example, isUserOrg true with getNatChargeDialogSwitch() == 1 passes, whatever the
        // regular switch says.
        boolean isCharge = ConfigManager.getInstance().isUserOrg() ? configModel.getNatChargeDialogSwitch() == 1 : configModel.getChargeDialogSwitch() == 1;
        Logger.log("service", "isCharge--->" + isCharge);
        boolean localCharge = ConfigManager.getInstance().isChargeSwitchOn();
        Logger.log("service", "localCharge--->" + localCharge);
        // The remote switch and the local setting must both be on.
        if (isCharge && localCharge) {
            // Over the keyguard the lock-screen variant shows; closing it asks for the interstitial.
            if (((KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked()) {
                lockShown = true;
                ChargingLockActivity.start(this);
            } else {
                ChargeActivity.start(this);
            }
        }
    }

    /**
     * Called when the charging lock screen closes. Any earlier interstitial is destroyed first, so
     * only one is held, and the new one shows as soon as it loads.
     */
    @Override
    public void onChargeInter() {
        Logger.log("service", "receive 充电锁屏关闭");
        if (chargeAd != null) {
            chargeAd.destroy();
        }

        chargeAd = InterstitialAdLoader.createInterstitialAd(this, R.array.inter_charging_ids);
        chargeAd.setListener(new AdListener2() {
            @Override
            public void onAdLoaded() {
                chargeAd.show((ViewGroup) null);
            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdFailed() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdShown() {
            }
        });

        chargeAd.loadAd();
    }

    /**
     * Clears the lock-screen flag and broadcasts a dismiss, so open charge screens close.
     */
    @Override
    public void onChargeDismiss() {
        lockShown = false;
        // 充电页面关闭
        DismissHelper.sendDismissBroadcast(this);
    }

    /**
     * While charging, each unlock retries the charge screen. If charging has stopped but a charge
     * began earlier, the screen is tried once and pendingCharge is cleared.
     */
    @Override
    public void onUserPresent() {
        userPresent = true;
        if (charging) {
            tryShowChargeAd();
        } else if (pendingCharge) {
            tryShowChargeAd();
            pendingCharge = false;
        }
    }

    private static final String ACTION_SDK_GET = "com.security.antivirus.booster.master.action.sdk.get";

    /**
     * Starts the dialog ad manager when the SDK info broadcast arrives, covering the case where
     * startWork found no SDK config; intents with a null or empty action are ignored.
     */
    private BroadcastReceiver sdkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (TextUtils.isEmpty(action)) {
                    return;
                }

                if (action.equals(ACTION_SDK_GET)) {
                    Logger.log("service", "receive sdk info");
                    if (adDialogManager != null) {
                        adDialogManager.start();
                    }
                }
            }
        }
    };

    /**
     * The flag keeps sdkReceiver from being registered twice.
     */
    public void registerSdkReceiver() {
        if (!sdkReceiverRegistered) {

            IntentFilter filter = new IntentFilter();
            filter.addAction(ACTION_SDK_GET);
            registerReceiver(sdkReceiver, filter);
            sdkReceiverRegistered = true;
        }
    }

    /**
     * Unregisters sdkReceiver only if registerSdkReceiver has registered it.
     */
    public void unregisterSdkReceiver() {
        if (sdkReceiverRegistered && sdkReceiver != null) {
            unregisterReceiver(sdkReceiver);
        }
    }
}

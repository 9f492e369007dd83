/*
 * Runs real-time scanning while the service is alive. It holds a foreground notification on
 * Android O and later, registers RealTimeScanReceiver for package and click broadcasts, and
 * subscribes itself to the event bus the receiver posts to. A CloudScanStatus marked infected
 * makes scanPackages look up the named packages and send them to the cloud scan client on an
 * RxJava io thread. Each returned AppInfo comes back on the main thread to onScanResult, which
 * posts one of two notifications chosen by score and virus name. onDestroy releases the receiver,
 * the bus registration, the client's scan and any pending subscriptions.
 */
package com.security.antivirus.booster.master.ui.cloudscan;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.security.antivirus.booster.master.Application;
import com.security.antivirus.booster.master.R;
import com.security.antivirus.booster.master.b.NotificationFactory;
import com.security.antivirus.booster.master.c.AppPrefs;
import com.security.antivirus.booster.master.ui.cloudscan.model.CloudScanStatus;
import com.briveto.basemodule.helper.EventBusUtils;
import com.trustlook.sdk.data.AppInfo;
import com.trustlook.sdk.data.Region;
import com.trustlook.sdk.cloudscan.CloudScanClient;
import com.trustlook.sdk.cloudscan.InitListener;
import com.trustlook.sdk.cloudscan.ScanResult;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class RealTimeScanService extends Service {
    private RealTimeScanReceiver receiver;
    private CloudScanClient scanner;
    /**
     * Holds the subscription of each scan started by scanPackages, so onDestroy can dispose any
     * that are still running.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("TL","[RealTimeScanService] onCreate");
        // On Android O and later a notification needs a channel, so the channel is created first.
        // Creating a channel that already exists with the same values does nothing, so a repeated
        // onCreate does not duplicate it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) Application.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
            String CHANNEL_ONE_ID = "com.security.antivirus.booster.master.REALTIMESCAN_SERVICE_CHANNEL";
            String CHANNEL_ONE_NAME = "REALTIMESCAN";
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
                    CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_HIGH);
            nm.createNotificationChannel(notificationChannel);
            Notification notification = new Notification.Builder(getApplicationContext(), CHANNEL_ONE_ID).build();
            startForeground(3, notification);
        }
        // This registration routes the CloudScanStatus objects the receiver posts to
        // onCloudScanStatus; onDestroy unregisters it.
        EventBusUtils.register(this);


        IntentFilter intentFilter =new IntentFilter();
        intentFilter.addAction("com.security.antivirus.booster.master.ACTION_VIRUS_DANGER_CLICK");
        intentFilter.addAction("com.security.antivirus.booster.master.ACTION_VIRUS_SAFE_CLICK");
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // The package scheme is required for PACKAGE_ADDED and PACKAGE_REMOVED to match. It
        // applies to the whole filter, so the two click actions, whose intents carry no data, come
        // through the receiver's click filter, which register adds.
        intentFilter.addDataScheme("package");
        receiver = new RealTimeScanReceiver();
        RealTimeScanReceiver.register(this, receiver, intentFilter);

        scanner = new CloudScanClient.Builder(this)
                .setRegion(Region.INTL)
                .setConnectionTimeout(5000)
                .setSocketTimeout(5000)
                .build();
        // initialize reports success or an error code only to this listener, which logs them;
        // nothing else here waits on it.
        scanner.initialize(new InitListener() {
            @Override
            public void onInitSuccess() {
                Log.d("TL", "init onSuccess");
            }
            @Override
            public void onInitError(int resultCode) {
                Log.d("TL", "init onError, " + resultCode);
            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Returns the base Service default, START_STICKY for apps targeting current API levels, so
        // the system may recreate the service after killing it.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("TL","[RealTimeScanService] onDestroy");
        EventBusUtils.unregister(this);
        // unregisterReceiver removes every filter registered for the receiver, so both
        // registrations made by register are undone. Clearing the disposables then stops pending
        // scans from delivering results to the destroyed service.
        if (receiver!=null)unregisterReceiver(receiver);
        if (scanner!=null)scanner.cancelScan();
        disposables.clear();
    }
    @Subscribe
    public void onCloudScanStatus(CloudScanStatus msg) {
        Log.d("TL", "String msg: " + msg);
        // Only statuses marked infected, which the receiver sends for installs, start a scan;
        // removal statuses are ignored.
        if (msg.isInfected()) {
            scanPackages(msg.getLabel());
        }

    }
    /**
     * subscribeOn keeps the package lookups and the scan call off the main thread, and observeOn
     * returns each result to it. BUFFER holds every emitted result until the main thread takes it.
     */
    private void scanPackages(String pkgNames) {
        Disposable subscription = Flowable.create(new FlowableOnSubscribe<AppInfo>() {
            @Override
            public void subscribe(FlowableEmitter<AppInfo> e) throws Exception {
                // An empty or null label ends the stream with an error whose message carries 1001.
                if (TextUtils.isEmpty(pkgNames)) {
                    e.onError(new Throwable("scanResult Error pkgname nyll:" + 1001));
                }

                List<AppInfo> appInfoList = new ArrayList<>();

                // Each colon-separated part is looked up. For "package:com.example.app" both
                // "package" and "com.example.app" are tried, and any name with no installed
                // package is logged and skipped.
                String[] split = pkgNames.split(":");
                for (String pkgName : split) {

                    Log.d("TL", "pkgName : " + pkgName);

                    try {
                        PackageManager pkgManager = getPackageManager();
                        PackageInfo info = pkgManager.getPackageInfo(pkgName,0);
                        String pkg = info.packageName;
                        String srcDir = info.applicationInfo.publicSourceDir;
                        AppInfo appInfo = scanner.populateAppInfo(pkg, srcDir, false);
                        appInfoList.add(appInfo);
                    }catch (PackageManager.NameNotFoundException ex){
                        Log.d("TL", "PackageManager NameNotFoundException : ");
                    }
                }

                // The scan runs synchronously on the io thread. A successful result emits each
                // returned AppInfo and then completes, while a failed one ends the stream with its
                // error code in the message.
                ScanResult result = scanner.scan(appInfoList, false);

                if (result.isSuccess()) {
                    List<AppInfo> realInfoList = result.getList();

                    for (AppInfo appInfo : realInfoList) {
                        e.onNext(appInfo);
                    }
                    e.onComplete();
                } else {
                    int resultCode = result.getError();
                    // Error occurs
                    e.onError(new Throwable("scanResult Error:" + resultCode));
                }
            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AppInfo>() {
                    @Override
                    public void accept(AppInfo realScanResult) throws Exception {
                        onScanResult(realScanResult);
                    }
                }, new Consumer<Throwable>() {
                    // With an error consumer supplied, scan failures stay out of RxJava's global
                    // error handler; they are only logged.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.d("TL", "throwable : " + throwable.getMessage());

                    }
                });
        disposables.add(subscription);
    }
    private void onScanResult(AppInfo realScanResult) {
        // When AppPrefs reports that real-time scanning is not started, the result is dropped and
        // no notification is posted.
        if (!AppPrefs.isRealTimeScanStart(this,false)){
            return;

        }
        boolean isEicarType = false;
        // For example, getScore() of 7 with "EICAR" in getVirusName() takes the 100001 notification, and 7 without
        // it takes 100002. Any value of 8 or more takes 100001.
        if (realScanResult.getScore() >= 6 && !TextUtils.isEmpty(realScanResult.getVirusName()) && realScanResult.getVirusName().contains("EICAR")) {
            isEicarType = true;
        }
        String scanResult = realScanResult.getPackageName() +
                " score is: " + realScanResult.getScore() +
                " virus family name: " + realScanResult.getVirusName();
        if (realScanResult.getScore() >= 8 || isEicarType) {
            Log.d("TL", "RealScanResult:" + scanResult);
            // Each summary is formatted through virus_content and appended. The last character of
            // the joined text is removed only when something was joined, so substring never gets
            // an end index of -1.
            StringBuilder stringBuilder = new StringBuilder();
            for (String summary : realScanResult.getSummary()) {
                Log.d("TL", "appInfo.getSummary():" + summary);
                String virusContent = getString(R.string.virus_content, summary);
                stringBuilder.append(virusContent);
            }

            String virusContent = stringBuilder.toString();
            if (!TextUtils.isEmpty(virusContent)) {
                virusContent = virusContent.substring(0, virusContent.length() - 1);
            }

            // Both notifications carry the package name as their data; only the id differs between
            // the high-score or EICAR case and the rest.
            NotificationFactory.create(100001).withData(realScanResult.getPackageName()).notifyCurrent();
        } else {
            NotificationFactory.create(100002).withData(realScanResult.getPackageName()).notifyCurrent();
        }

    }

}

/*
 * Runs the Wi-Fi check screen: start chains six steps (Wi-Fi connected, network check, network
 * connection, security, signal level and speed), each subscribing on the io scheduler, updating
 * the view on the main thread and starting the next from its callback. Alongside, a one-second
 * timer fires download-speed samples that the repository averages for the speed step. Failures and
 * risks write into the shared fields riskTitle, riskSubtitle and problems, which a delayed publish
 * hands to the view. Every subscription also goes into one CompositeDisposable, so stop cancels
 * the whole run and resets the flags that let start begin again.
 */
package com.module.wifi.safety;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Preconditions;

import com.module.wifi.R;
import com.briveto.basemodule.base.DebugLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class WifiCheckPresenterImpl implements WifiCheckContract.Presenter {

    public final static String TAG = "h";
    /**
     * Read by publishResult two seconds after it is scheduled, not at scheduling time;
     * updateResult and the security and level risks overwrite them.
     */
    private String riskTitle;
    private String riskSubtitle;


    @NonNull
    private final WifiRepository repository;

    @NonNull
    private final WifiCheckContract.View2 view;

    @NonNull
    private CompositeDisposable disposables;

    /**
     * started blocks a second start until stop; busy is set with it and cleared by updateResult,
     * onSpeedMeasured and stop, so a run that has finished stays blocked by started alone.
     */
    private boolean started;
    private boolean busy = false;

    /**
     * Per-step handles let disposeAll cancel each step by name; every one is also added to
     * disposables so stop reaches it too.
     */
    private Disposable wifiConnectedDisposable;

    private Disposable networkCheckDisposable;
    private Disposable networkConnectionDisposable;
    private Disposable wifiSecurityDisposable;
    private Disposable wifiLevelDisposable;
    private Disposable timerDisposable;
    private Disposable speedDisposable;

    /**
     * Holds whichever delayed publish was created last; resultScheduled guards only
     * scheduleResult, while scheduleSpeedResult ignores it.
     */
    private Disposable resultDisposable;
    private boolean resultScheduled = false;

    /**
     * Grows as the security and level steps find risks; updateResult clears it and leaves exactly
     * one entry.
     */
    private List<String> problems = new ArrayList<>();

    /**
     * Both arguments are checked for null before use; attaching last gives the view its presenter
     * before any start call.
     */
    public WifiCheckPresenterImpl(@NonNull WifiRepository repository, @NonNull WifiCheckContract.View2 view) {
        this.repository = Preconditions.checkNotNull(repository);
        this.view = Preconditions.checkNotNull(view);
        disposables = new CompositeDisposable();
        this.view.attach(this);
    }

    @Override
    public void start() {

        // showChecking is sent even when the guard below returns early, so a repeated start still
        // shows the checking state.
        view.showChecking();

        // stop resets started, so the checks run again from the start when the screen comes back.
        if (busy || started) return;
        // The check chain, the sample timer and one immediate sample all start here, in parallel.
        view.showWifiName(repository.getWifiName());
        checkWifiConnected();
        startCheckTimer();
        measureDownloadSpeed();
        started = true;
        busy = true;
    }

    @Override
    public void stop() {
        view.hideChecking();
        // clear disposes every subscription added to disposables and keeps the container usable.
        disposables.clear();
        // Cleared so the next run can schedule its own publish; otherwise scheduleResult would
        // return at once.
        resultScheduled = false;
        started = false;
        busy = false;
    }

    @Override
    public void saveResult() {
        repository.saveCache();
    }

    @Override
    public void showNoConnection() {
        // disposeAll must run first: besides cancelling pending steps it clears resultScheduled,
        // so the updateResult below schedules a fresh publish instead of being skipped.
        disposeAll();
        updateResult(repository.getString(R.string.wifi_result_no_connection), repository.getString(R.string.wifi_result_no_connection_sub), repository.getString(R.string.wifi_result_no_connection));
        view.showSpeed(-1);
    }

    /**
     * Cancels each step through its own handle; the sample subscriptions from measureDownloadSpeed
     * are held only in disposables, so only stop cancels those.
     */
    @Override
    public void disposeAll() {
        disposeWifiConnected();
        disposeNetworkCheck();
        disposeNetworkConnection();
        disposeWifiSecurity();
        disposeWifiLevel();
        disposeTimers();
        disposeResultDelay();
    }

    /**
     * Skips a handle that is still null because its step has not run, or one already disposed;
     * each dispose helper below follows the same pattern.
     */
    private void disposeWifiConnected(){
        if (wifiConnectedDisposable!=null&&!wifiConnectedDisposable.isDisposed()) {
            wifiConnectedDisposable.dispose();
        }
    }

    private void checkWifiConnected(){
        // Clears the view's check rows before the first item of the run is shown.
        view.resetWifiCheck();
        final CheckItem item = repository.createWifiConnectedItem();
        view.showWifiItem(item);
        wifiConnectedDisposable = repository.checkWifiConnected(item)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CheckItem>() {
                    @Override
                    public void accept(CheckItem checkItem) throws Exception {
                        view.showWifiResult(checkItem);
                        // A failed connection check ends the chain here, recording the
                        // no-connection result and starting no further step; a passed one moves on
                        // to the network check.
                        if(!checkItem.isChecked()){
                            repository.onWifiDisconnected();
                            updateResult(repository.getString(R.string.wifi_result_no_connection), repository.getString(R.string.wifi_result_no_connection_sub), repository.getString(R.string.wifi_result_no_connection));
                            view.showSpeed(-1);
                        }else{
                            checkNetworkCheck();
                        }
                    }
                });

        disposables.add(wifiConnectedDisposable);
    }


    private void disposeNetworkCheck(){
        if (networkCheckDisposable!=null&&!networkCheckDisposable.isDisposed()) {
            networkCheckDisposable.dispose();
        }
    }

    private void checkNetworkCheck(){
        final CheckItem item = repository.createNetworkCheckItem();
        view.showNetworkCheckItem(item);
            // The one-second delay paces the rows on screen. onNext marks the item passed and
            // moves on; onError records a disconnected result, shows the item with its flags left
            // false, and still continues with the connection check.
            networkCheckDisposable = repository.observeWifiState()
                    .subscribeOn(Schedulers.io())
                    .delay(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableSubscriber<String>() {
                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onNext(String s) {
                            item.setChecked(true);
                            item.setShown(true);
                            view.showNetworkCheckResult(item);
                            //成功后检查网络连接
                            checkNetworkConnection();
                        }

                        @Override public void onError(Throwable e1) {
                            DebugLog.error("TAG","==onResponse:"+e1.getMessage());
                            updateResult(repository.getString(R.string.wifi_result_disconnected),
                                    repository.getFormattedString(R.string.wifi_result_disconnected_sub,
                                            repository.getWifiName()),
                                    repository.getString(R.string.wifi_result_captive_portal));
                            repository.onDisconnected();
                            view.showNetworkCheckResult(item);
                            checkNetworkConnection();
                        }
                    });


        disposables.add(networkCheckDisposable);
    }

    private void disposeNetworkConnection(){
        if (networkConnectionDisposable!=null&&!networkConnectionDisposable.isDisposed()) {
            networkConnectionDisposable.dispose();
        }
    }

    private void checkNetworkConnection(){
        final CheckItem item = repository.createNetworkConnectedItem();
        view.showNetworkConnectedItem(item);
            // Unlike the network check, onError marks the item shown and failed before recording
            // the no-network result, and the chain still goes on to security, so later risks add
            // to the single problem updateResult leaves.
            networkConnectionDisposable = repository.observeNetworkState()
                    .subscribeOn(Schedulers.io())
                    .delay(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableSubscriber<String>() {
                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onNext(String s) {
                            item.setChecked(true);
                            item.setShown(true);
                            view.showNetworkConnectedResult(item);
                            checkWifiSecurity();
                        }

                        @Override public void onError(Throwable e1) {
                            item.setChecked(false);
                            item.setShown(true);
                            view.showNetworkConnectedResult(item);
                            repository.onNetworkDisconnected();
                            updateResult(repository.getString(R.string.wifi_result_disconnected),
                                    repository.getFormattedString(R.string.wifi_result_disconnected_sub,
                                            repository.getWifiName()),
                                    repository.getString(R.string.wifi_result_no_network));
                            checkWifiSecurity();
                        }
                    });


        disposables.add(networkConnectionDisposable);
    }

    private void disposeWifiSecurity(){
        if (wifiSecurityDisposable!=null&&!wifiSecurityDisposable.isDisposed()) {
            wifiSecurityDisposable.dispose();
        }
    }

    private void checkWifiSecurity(){
        final CheckItem item = repository.createWifiSecurityItem();
        view.showSecurityItem(item);
        // A failing item overwrites title and subtitle and appends a problem instead of replacing
        // the list; after a no-network result, for example, problems then holds two entries. An
        // error shows the original item and still moves on to the level check.
        wifiSecurityDisposable = repository.checkWifiSecurity(item)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSubscriber<CheckItem>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(CheckItem checkItem) {
                        view.showSecurityResult(checkItem);
                        if (!checkItem.isChecked()) {
                            resetView();
                            repository.onWifiRisk();
                            riskTitle = repository.getString(R.string.wifi_result_risk);
                            riskSubtitle = repository.getFormattedString(R.string.wifi_result_no_encryption_sub, repository.getWifiName());
                            problems.add(repository.getString(R.string.wifi_result_no_encryption));
                        }
                        checkWifiLevel();
                    }

                    @Override public void onError(Throwable e1) {
                        view.showSecurityResult(item);
                        checkWifiLevel();
                    }
                });


        disposables.add(wifiSecurityDisposable);
    }

    private void disposeWifiLevel(){
        if (wifiLevelDisposable!=null&&!wifiLevelDisposable.isDisposed()) {
            wifiLevelDisposable.dispose();
        }
    }

    private void checkWifiLevel(){

        final CheckItem item = repository.createWifiLevelItem();
        view.showLevelItem(item);
        // finishLevelCheck is sent for every result. For a weak signal the subtitle is set only
        // when empty, so the no-encryption subtitle from the security step is kept when both risks
        // occur; either way the speed step follows.
        wifiLevelDisposable = repository.checkWifiLevel(item)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CheckItem>()  {
                    @Override
                    public void accept(CheckItem checkItem) throws Exception {
                        view.showLevelResult(checkItem);
                        view.finishLevelCheck();
                        if(!checkItem.isChecked()){
                            resetView();
                            repository.onLowSignal();
                            riskTitle = repository.getString(R.string.wifi_result_risk);
                            if (TextUtils.isEmpty(riskSubtitle)) {
                                riskSubtitle = repository.getString(R.string.wifi_result_low_signal_strength_sub);
                            }
                            problems.add(repository.getString(R.string.wifi_result_low_signal_strength));
                        }
                        checkNetworkSpeed();
                    }
                });



        disposables.add(wifiLevelDisposable);
    }

    private void disposeCheckTimer(){
        if (timerDisposable!=null&&!timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
    }

    private void disposeSpeedCheck(){
        if (speedDisposable!=null&&!speedDisposable.isDisposed()) {
            speedDisposable.dispose();
        }
    }

    private void disposeTimers() {
        disposeCheckTimer();
        disposeSpeedCheck();
    }

    /**
     * repository.timer(1000) emits 0 at once and then counts up every second. Ticks 0 to 6 each
     * start a sample, seven in all, and tick 7 disposes the timer, so together with the sample
     * from start up to eight requests are made.
     */
    private void startCheckTimer(){

        timerDisposable = repository.timer(1000)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (aLong > 6) {
                            disposeCheckTimer();
                        } else {
                            measureDownloadSpeed();
                        }
                    }
                });

        disposables.add(timerDisposable);
    }

    private void measureDownloadSpeed() {
        // Each call makes a new subscription kept only in disposables. Success and error both
        // record the tester's current speed, so every finished request adds exactly one sample to
        // the average.
        Disposable speedSubscription = repository.measureDownloadSpeed()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSubscriber<String>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(String string) {
                        final double downloadKBitsPerSecond = repository.getDownloadSpeed();
                        repository.addSpeed(downloadKBitsPerSecond);
                        Log.e("TAG"," downloadKBitsPerSecond:"+downloadKBitsPerSecond+" kb/s");
                    }

                    @Override public void onError(Throwable e1) {
                        final double downloadKBitsPerSecond = repository.getDownloadSpeed();
                        repository.addSpeed(downloadKBitsPerSecond);
                        Log.e("TAG"," downloadKBitsPerSecond:"+downloadKBitsPerSecond+" kb/s");
                    }
                });
        disposables.add(speedSubscription);
    }

    /**
     * Starts after five one-second delays in the earlier steps and adds one more, so the average
     * handed to onSpeedMeasured covers only samples recorded by then, not ones still running.
     */
    private void checkNetworkSpeed(){
        view.resetSpeedCheck();
        view.setSpeedLoading(true);
        view.setSpeedVisible(false);
        final CheckItem item = repository.createNetworkSpeedItem();
        view.showSpeedItem(item);
        speedDisposable = repository.checkNetworkSpeed(item)
                .subscribeOn(Schedulers.io())
                .delay(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CheckItem>() {
                    @Override
                    public void accept(CheckItem s) throws Exception {
                        view.showSpeedResult(s);

                        onSpeedMeasured(repository.getAverageSpeed());
                    }
                });

        disposables.add(speedDisposable);
    }


    /**
     * Also clears resultScheduled, so after disposeAll the next scheduleResult creates a new
     * publish.
     */
    private void disposeResultDelay(){
        if (resultDisposable!=null&&!resultDisposable.isDisposed()) {
            resultDisposable.dispose();
        }
        resultScheduled = false;
    }

    private void scheduleResult() {
        // Runs once per run; stop and disposeResultDelay clear resultScheduled. Later calls only change
        // the fields the pending publish will read.
        if (resultScheduled) return;
        resultScheduled = true;
        // Publishes after two seconds; the Boolean passed through is not used by publishResult.
        resultDisposable = Observable.just(false)
                .delay(2, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<Boolean>) flag -> publishResult(flag));
        disposables.add(resultDisposable);
    }

    private void publishResult(Boolean flag) throws Exception {
        view.showResult(riskTitle, riskSubtitle, problems);
    }

    /**
     * Used only when no problem was recorded; it does not set resultScheduled and replaces the
     * resultDisposable handle.
     */
    private void scheduleSpeedResult() {
        resultDisposable = Observable.just(true)
                .delay(2, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<Boolean>) flag -> finishSpeedCheck(flag));
        disposables.add(resultDisposable);
    }

    private void finishSpeedCheck(Boolean flag) throws Exception {
        boolean wifiAvailable = repository.isWifiAvailable();
        // A network counts as new when its name is missing from the loaded cache; the warning
        // needs both that and no available Wi-Fi. The average speed is shown in every case.
        boolean newWifi = !repository.loadCache().getCacheList().contains(repository.getWifiName());
        if (!wifiAvailable && newWifi) {
            view.showNewWifiWarning();
        }
        view.showAverageSpeed(repository.getAverageSpeed());
    }

    /**
     * Replaces the result instead of adding to it: the list ends up holding only this problem, and
     * a publish is scheduled unless one was already scheduled in this run, whether pending or
     * already fired. busy turns false because the run now has an outcome.
     */
    private void updateResult(String title, String subtitle, String problem) {
        busy = false;
        resetView();
        this.riskTitle = title;
        this.riskSubtitle = subtitle;
        problems.clear();
        problems.add(problem);
        scheduleResult();
    }

    /**
     * Wipes the view's shown results before a new result or risk is recorded.
     */
    private void resetView() {
        view.clearResults();

    }

    /**
     * Ends the speed step: with no problems the average and a possible new-network warning follow
     * after two seconds; otherwise the risk result is published after two seconds, unless this run
     * already scheduled one.
     */
    private void onSpeedMeasured(double speed) {
        DebugLog.debugTagged(TAG, "speed ："+speed);
        view.showSpeed(speed);
        busy = false;

        if (problems.isEmpty()) {
            scheduleSpeedResult();
        } else {
            scheduleResult();
        }
    }


}

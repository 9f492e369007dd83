/*
 * Emits a periodic tick to a SettingContract.View2 until stopped: start subscribes a timer whose
 * ticks call view.onTick on the main thread, and stop cancels it and calls view.onFinish. The
 * timer's subscription is held in one CompositeDisposable that both methods share.
 */
package com.module.notifymodule.ui.setting;

import androidx.annotation.NonNull;
import androidx.core.util.Preconditions;

import com.module.notifymodule.notify.NotifyRepository;
import com.briveto.base.ui.base.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class PollingPresenter extends BasePresenter<SettingContract.View2> {

    public static final String TAG = "f";
    @NonNull
    private final NotifyRepository model;
    @NonNull
    private CompositeDisposable disposables;

    public PollingPresenter(@NonNull NotifyRepository model, @NonNull SettingContract.View2 view) {
        this.model = Preconditions.checkNotNull(model);
        this.view = Preconditions.checkNotNull(view);
        disposables = new CompositeDisposable();
    }

    public void start() {
        startTimer();
    }

    public void stop() {
        // clear keeps the composite usable, so start works again after stop.
        disposables.clear();
        view.onFinish();
    }

    private void startTimer() {

        // The first tick fires at once, then one every 2000 ms. Each start adds another timer, so
        // call stop first or the ticks double.
        disposables.add(Observable.interval(0, 2000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTick));


    }

    private void onTick(Long aLong) throws Exception {
        view.onTick();
    }

}

/*
 * Backs the notification settings screen: it mirrors the model's enabled flag onto a switch and a
 * mask, and loads installed apps split into an allowed list and an other list. toggleEnabled
 * refreshes the switch state and then starts the load, whose results reach the view on the main
 * thread. All load subscriptions go into one CompositeDisposable that dispose clears.
 */
package com.module.notifymodule.ui.setting;

import androidx.annotation.NonNull;
import androidx.core.util.Preconditions;

import com.module.notifymodule.core.model.AppInfo;
import com.module.notifymodule.notify.NotifyRepository;
import com.module.notifymodule.util.AppInfoUtils;
import com.briveto.base.ui.base.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subscribers.DisposableSubscriber;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SettingPresenter extends BasePresenter<NotifyAppContract.View2> {
    @NonNull
    private final NotifyRepository model;
    @NonNull
    private CompositeDisposable disposables;

    public SettingPresenter(@NonNull NotifyRepository model, @NonNull NotifyAppContract.View2 view) {
        this.model = Preconditions.checkNotNull(model);
        this.view = Preconditions.checkNotNull(view);
        if (null != this.model){
            // initDefaultApps runs once per presenter, before any load, with the list from
            // AppInfoUtils.
            this.model.initDefaultApps(AppInfoUtils.getDefaultApps());
        }
        disposables = new CompositeDisposable();
    }

    public void toggleEnabled() {
        // Without notification access the model is forced to disabled, and the switch is clickable
        // only while access is on; updateSwitch then reads the possibly changed flag.
        if (!model.isNotifyAccessEnabled()) {
            model.setEnabled(false);
        }
        view.setSwitchClickable(model.isNotifyAccessEnabled());
        updateSwitch();
        loadItems();
    }

    public void dispose() {
        disposables.clear();
    }

    private void loadItems() {
        // Each call starts a fresh pair of lists captured by the subscriber; nothing reaches the
        // view until onComplete, which shows both lists and ends loading.
        view.setLoading(true);
        final List<AppInfo> allowedApps = new ArrayList<>();
        final List<AppInfo> disturbApps = new ArrayList<>();
        disposables.add(model.getInstalledApps()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSubscriber<AppInfo>() {
                    @Override
                    public void onNext(AppInfo value) {
                        classify(value);
                    }

                    public void classify(AppInfo value) {
                        // Null items are skipped; each other item goes to exactly one list, chosen
                        // by isAllowed.
                        if (value != null) {
                            if (value.isAllowed()) {
                                allowedApps.add(value);
                            } else {
                                disturbApps.add(value);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the loading state ends but neither list is shown, so the view
                        // keeps its previous content.
                        view.setLoading(false);
                    }

                    @Override
                    public void onComplete() {
                        view.showAllowedApps(allowedApps);
                        view.showDisturbApps(disturbApps);
                        view.setLoading(false);
                    }
                }));
    }


    public boolean isEnabled() {
        return model.isEnabled();
    }

    public void setEnabled(boolean e) {
        model.setEnabled(e);
    }

    public void updateSwitch() {
        // The mask is visible exactly when the model is disabled.
        view.setSwitchChecked(model.isEnabled());
        view.setMaskVisible(!model.isEnabled());
    }

    public void setTitle(String appName) {
        model.addApp(appName);
    }

    public void setSubtitle(String appName) {
        model.removeApp(appName);
    }
}

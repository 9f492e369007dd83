/*
 * Wires the settings screen. onCreate builds both app lists and two presenters over one
 * NotifyRepositoryImpl, and onResume asks SettingPresenter to refresh the view. Enabling always
 * goes through setCleanerEnabled, which stores the state, redraws the switch and posts an on/off
 * event for list type 1. Without access, turnOn opens the system listener settings and starts
 * PollingPresenter. onTick stops polling once access shows. onFinish relaunches this screen with
 * EXTRA_ENABLE true, and because the launch flags reuse the open instance, onNewIntent applies
 * that extra.
 */
package com.module.notifymodule.ui.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.module.notifymodule.R;
import com.module.notifymodule.core.model.AppInfo;
import com.module.notifymodule.notify.NotifyRepositoryImpl;
import com.module.notifymodule.util.NotificationAccessUtils;
import com.module.notifymodule.util.NotifyEventBus;
import com.briveto.base.ui.base.BaseActivity;
import com.briveto.basemodule.helper.StatusBarUtils;

import java.util.List;

/**
 * Settings of the notification cleaner: the on/off switch and the apps whose notifications are
 * cleaned or allowed. Turning it on without notification access opens the system's access screen
 * and polls until access is granted, then comes back and turns the cleaner on.
 */
public class NotifySettingActivity extends BaseActivity implements NotifyAppContract.View2, SettingContract.View2 {

    private SwitchCompat mSwitch;
    private View mMaskView;
    private View mLoadingView;
    private NotifyAppAdapter mDisturbAdapter;
    private NotifyAppAdapter mAllowedAdapter;
    private SettingPresenter settingPresenter;
    private PollingPresenter pollingPresenter;

    /**
     * enable: turn the cleaner on as the screen shows, if notification access is granted.
     */
    public static void start(Context context, boolean enable) {
        Intent intent = new Intent(context, NotifySettingActivity.class);
        // Read by applyEnableExtra from both onCreate and onNewIntent; the extra alone is not
        // enough, because access must also be granted.
        intent.putExtra("EXTRA_ENABLE", enable);
        if (!(context instanceof Activity)) {
            // Outside an Activity, startActivity needs NEW_TASK, which matters when this is called
            // from the application or a service context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // An open settings screen (under the system's access screen) is brought back, not doubled.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.notify_setting_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = findViewById(R.id.common_toolbar);
        toolbar.setTitle(getString(R.string.notify_clean));
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.notify_normal_status));

        mSwitch = findViewById(R.id.notify_setting_switch);
        mMaskView = findViewById(R.id.notify_setting_mask);
        mLoadingView = findViewById(R.id.notify_setting_loading);
        // A CompoundButton toggles before its click listener runs, so isChecked already holds the
        // new state passed on here.
        mSwitch.setOnClickListener(v -> setCleanerEnabled(mSwitch.isChecked()));
        // Without access the switch is not clickable, so a tap on its row asks for access.
        findViewById(R.id.notify_setting_switch_layout).setOnClickListener(v -> {
            if (mSwitch.isClickable()) {
                mSwitch.performClick();
            } else {
                turnOn();
            }
        });
        findViewById(R.id.notify_setting_open_btn).setOnClickListener(v -> turnOn());
        // Both lists share one click handler; onAppClick picks the direction from the tapped app's
        // isAllowed.
        mDisturbAdapter = new NotifyAppAdapter(this, this::onAppClick);
        mAllowedAdapter = new NotifyAppAdapter(this, this::onAppClick);
        setupList(R.id.notify_setting_disturb_recycler, mDisturbAdapter);
        setupList(R.id.notify_setting_allowed_recycler, mAllowedAdapter);

        // Both presenters share this one repository instance.
        NotifyRepositoryImpl repository = new NotifyRepositoryImpl(this);
        settingPresenter = new SettingPresenter(repository, this);
        pollingPresenter = new PollingPresenter(repository, this);
        // Only onCreate handles the first intent; later deliveries to this same instance arrive in
        // onNewIntent.
        applyEnableExtra(getIntent());
    }

    private void setupList(int id, NotifyAppAdapter adapter) {
        RecyclerView recyclerView = findViewById(id);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        applyEnableExtra(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the switch and reloads both lists; the cleaner is off while access is missing.
        settingPresenter.toggleEnabled();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        settingPresenter.dispose();
        pollingPresenter.stop();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow acts like Back.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    private void applyEnableExtra(Intent intent) {
        // Both conditions must hold; while access is still missing the extra is ignored and
        // nothing is enabled.
        if (intent.getBooleanExtra("EXTRA_ENABLE", false) && NotificationAccessUtils.isNotificationAccessEnabled(this)) {
            setCleanerEnabled(true);
        }
    }

    private void turnOn() {
        if (NotificationAccessUtils.isNotificationAccessEnabled(this)) {
            setCleanerEnabled(true);
        } else {
            // startActivity asks for no result from the system screen, so polling is what notices
            // the grant.
            startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
            pollingPresenter.start();
        }
    }

    /**
     * Stores the state and tells the listener service, which scans and shows its bar, or hides it.
     */
    private void setCleanerEnabled(boolean enabled) {
        // The state is stored first, and only then is the switch redrawn and the on/off event
        // posted.
        settingPresenter.setEnabled(enabled);
        settingPresenter.updateSwitch();
        // Type 1 is the click list in NotifyClickEvent's numbering; Observable delivers the post
        // synchronously on this thread.
        NotifyEventBus.postEnabled(this, 1, enabled);
    }

    /**
     * Moves the app to the other list: the app list of the click repository holds the allowed apps.
     */
    private void onAppClick(AppInfo app) {
        // An allowed (unchecked) app goes through setSubtitle and a cleaned one through setTitle.
        // toggleEnabled then shows both lists again with the app moved.
        if (app.isAllowed()) {
            settingPresenter.setSubtitle(app.getPackageName());
        } else {
            settingPresenter.setTitle(app.getPackageName());
        }
        settingPresenter.toggleEnabled();
    }

    @Override
    public void onTick() {
        // Access is checked afresh on every tick, and polling stops the first time it is found
        // granted.
        if (NotificationAccessUtils.isNotificationAccessEnabled(this)) {
            pollingPresenter.stop();
        }
    }

    @Override
    public void onFinish() {
        // isDestroyed keeps a late callback from relaunching a screen already gone. The relaunch
        // carries EXTRA_ENABLE true, so onNewIntent turns the cleaner on.
        if (!isDestroyed() && NotificationAccessUtils.isNotificationAccessEnabled(this)) {
            start(this, true);
        }
    }

    @Override
    public void setSwitchClickable(boolean clickable) {
        // When false, taps on the switch row go to turnOn instead of the switch, through the row
        // listener set in onCreate.
        mSwitch.setClickable(clickable);
    }

    @Override
    public void setSwitchChecked(boolean checked) {
        mSwitch.setChecked(checked);
    }

    @Override
    public void setMaskVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden view takes no layout space.
        mMaskView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setLoading(boolean loading) {
        mLoadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showAllowedApps(List<AppInfo> apps) {
        mAllowedAdapter.setApps(apps);
    }

    @Override
    public void showDisturbApps(List<AppInfo> apps) {
        mDisturbAdapter.setApps(apps);
    }
}

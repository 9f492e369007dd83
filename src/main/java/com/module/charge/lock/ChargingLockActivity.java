/*
 * Full-screen lock screen shown while charging, with the clock, the date, the battery level and an
 * optional banner ad. initViews sets up the window and reads two config flags: one decides whether
 * the banner loads, the other whether leaving sends an unlock broadcast. It then subscribes to the
 * battery and time observables and registers the home-press and dismiss helpers, each of which
 * onDestroy releases. Leaving by the close button, back or home sends the broadcast when the
 * interstitial flag is set; a dismiss only finishes.
 */
package com.module.charge.lock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.module.charge.lock.receiver.BatteryLevelObservable;
import com.module.charge.lock.receiver.DismissHelper;
import com.module.charge.lock.receiver.TimeObservable;
import com.briveto.admodule.ad.AdController;
import com.briveto.admodule.ad.AdListener2;
import com.briveto.base.Logger;
import com.briveto.base.ui.base.BasePresenter;
import com.briveto.base.ui.base.BaseViewActivity;
import com.briveto.comm.ad.BannerAdLoader;
import com.briveto.comm.config.ConfigModel;
import com.briveto.comm.config2.ConfigManager;
import com.briveto.comm.helper.HomeHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Observable;
import java.util.Observer;

public class ChargingLockActivity extends BaseViewActivity implements View.OnClickListener,
        ChargingView, DismissHelper.DismissListener, HomeHelper.HomeListener, Observer {

    /**
     * Both formatters use the default locale. Time is 24-hour, for example 09:05 or 21:40, and the
     * date is a two-digit month and day joined by a slash.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd");

    private TextView timeText;
    private TextView dateText;
    private TextView batteryText;
    private ImageView closeButton;

    private LinearLayout adContainer;

    private AdController adHelper;

    private final String tag = ChargingLockActivity.class.getSimpleName();

    private HomeHelper homeHelper;

    private DismissHelper dismissHelper;

    /**
     * loadConfig fills both flags during initViews. interAdEnabled decides whether each user exit
     * sends the unlock broadcast, and bannerAdEnabled decides whether loadBannerAd does anything.
     */
    private boolean interAdEnabled;
    private boolean bannerAdEnabled;


    /**
     * Same start as ChargeActivity: a service needs FLAG_ACTIVITY_NEW_TASK.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, ChargingLockActivity.class);
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_charging_lock;
    }

    @Override
    protected void initViews() {
        setupWindow();
        initViews2();
        homeHelper = new HomeHelper(this);
        homeHelper.register(this);
        // Both observables are shared instances, so each addObserver here is matched by a
        // deleteObserver in onDestroy to avoid keeping a reference to the activity.
        BatteryLevelObservable observable = BatteryLevelObservable.getInstance(this);
        observable.addObserver(this);
        TimeObservable observable2 = TimeObservable.getInstance(this);
        observable2.addObserver(this);
        dismissHelper = new DismissHelper(this);
        dismissHelper.register((DismissHelper.DismissListener) this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BatteryLevelObservable observable = BatteryLevelObservable.getInstance(this);
        observable.deleteObserver(this);
        TimeObservable observable2 = TimeObservable.getInstance(this);
        observable2.deleteObserver(this);
        dismissHelper.unregister();
        if (homeHelper != null) {
            homeHelper.unregister();
        }
    }

    private void initViews2() {
        timeText = findViewById(R.id.charging_time);
        dateText = findViewById(R.id.charging_date);
        batteryText = findViewById(R.id.charging_current_battery);
        closeButton = findViewById(R.id.charging_close);
        closeButton.setOnClickListener(this);
        adContainer = findViewById(R.id.charging_ad_layout);

        updateDate();
        // loadConfig must come before loadBannerAd, otherwise bannerAdEnabled would still hold its
        // default of false when it is checked.
        loadConfig();
        loadBannerAd();
    }

    private void loadBannerAd() {
        // When the flag is off, adHelper stays null; nothing outside this method and its listener
        // uses it.
        if (bannerAdEnabled) {
            adHelper = BannerAdLoader.createBannerAd(this, R.array.banner_charging_ids);
            Logger.log("ZEPHYR", "mChagingBannerAdLOADLOAD");
            adHelper.setListener(new AdListener2() {
                @Override
                public void onAdLoaded() {
                    // Unlike ChargeActivity, this never changes the container's visibility, so the
                    // container shows as the layout declares it.
                    adHelper.show(adContainer);
                }

                @Override
                public void onAdFailed() {
                    Logger.log("ZEPHYR", "onAdLoadError");
                }

                @Override
                public void onAdShown() {

                }

                @Override
                public void onAdClicked() {

                }

                @Override
                public void onAdClosed() {

                }
            });
            adHelper.loadAd();
        }
    }

    private void loadConfig() {
        // isOrg selects which config rule applies. Both flags are read once for each activity
        // instance, so a config change takes effect only on the next lock screen.
        ConfigModel configModel = ConfigManager.getInstance().getConfig();
        Logger.log(tag, "config--->" + new Gson().toJson(configModel));
        boolean isOrg = ConfigManager.getInstance().isUserOrg();
        Logger.log(tag, "isOrg--->" + isOrg);
        interAdEnabled = configModel.shouldShowChargingInterAd(isOrg);
        bannerAdEnabled = configModel.shouldShowChargingNativeAd(isOrg);

        Logger.log(tag, "isShowInterAd--->" + interAdEnabled);
        Logger.log(tag, "isShowBannerAd--->" + bannerAdEnabled);
    }

    private void updateBattery(int battery) {
        batteryText.setText(String.valueOf(battery));
    }


    /**
     * Runs at startup and on each TimeObservable notification. It reads the clock once, so the
     * time and the date always agree.
     */
    private void updateDate() {
        Date now = new Date();
        String[] dayOfWeekArray = getResources().getStringArray(R.array.day_week);
        Calendar cal = Calendar.getInstance();
        cal.setTime(now);
        // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes a
        // seven-entry day_week array that starts at Sunday; for example Wednesday is 4, which
        // gives index 3.
        String dayOfWeek = dayOfWeekArray[cal.get(Calendar.DAY_OF_WEEK) - 1];

        dateText.setText(getString(R.string.charging_date, dayOfWeek, dateFormat.format(now)));
        timeText.setText(timeFormat.format(now));
    }

    @Override
    public void update(Observable o, Object arg) {
        if (o instanceof BatteryLevelObservable) {
            // The battery observable must notify with an Integer or the unboxing cast fails; the
            // argument from the time observable is ignored.
            int level = (int) arg;
            updateBattery(level);
        } else if (o instanceof TimeObservable) {
            updateDate();
        }
    }

    private void setupWindow() {

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // On Lollipop and later, the status bar is drawn transparent and the layout stays stable
        // while the bar is hidden; older versions can only request a translucent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            int visiable = window.getDecorView().getSystemUiVisibility();
            int fullScreenVisiable = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            // The new bits are OR-ed into the existing visibility rather than replacing it, so
            // flags set elsewhere are kept.
            visiable |= fullScreenVisiable;
            window.getDecorView().setSystemUiVisibility(visiable);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

    }

    @Override
    public void onClick(View v) {
        // The unlock is announced only when interstitials are enabled; the screen finishes either
        // way.
        if (interAdEnabled) {
            sendUnlockBroadcast();
        }
        finish();
    }


    @Override
    public void onDismiss() {
        finish();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back sends the broadcast without finishing here; closing is left to the default
                // back handling reached through super.
                if (interAdEnabled) {
                    sendUnlockBroadcast();
                }
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected BasePresenter createPresenter() {
        return buildPresenter();
    }

    protected ChargingLockPresenter buildPresenter() {
        // The presenter receives this activity as the Context it uses to query the power service.
        return new ChargingLockPresenter(this);
    }

    @Override
    public void onHomePressed() {
        // Home presses reported by HomeHelper follow the same exit path as the close button.
        if (interAdEnabled) {
            sendUnlockBroadcast();
        }
        finish();
    }


    public void sendUnlockBroadcast() {
        Intent broadcastIntent = new Intent();
        // The intent carries only this action, the package name followed by .charge_inter_action,
        // with no extras and no target component.
        broadcastIntent.setAction(getPackageName() + ".charge_inter_action");
        this.sendBroadcast(broadcastIntent);
    }

}

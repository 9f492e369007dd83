/*
 * Shows device details, two capacity readings, battery state and the Wi-Fi name, each filled in by
 * the presenter through the View2 callbacks. initData sizes the status-bar spacer, registers a
 * battery listener and asks the presenter for every section in turn. Later battery changes re-run
 * only the battery load. Four tappable containers open scan screens or post an event, and three of
 * them also send an analytics event. onDestroy relies on initData having created mBatteryHelper.
 */
package com.briveto.systemmodule.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.module.memoryscan.ui.main.MemoryScanActivity;
import com.module.wifi.ui.WifiScanActivity;
import com.module.wifi.util.WifiHelper;
import com.briveto.basemodule.helper.EventBusUtils;
import com.briveto.base.ui.base.BasePresenter;
import com.briveto.base.ui.base.BasePresenterFragment;
import com.briveto.batterymodule.BatteryScanActivity;
import com.briveto.comm.config.IntTriple;
import com.briveto.comm.model.EmptyModel;
import com.briveto.comm.utils.AnalyticsEvents;
import com.briveto.comm.utils.BatteryHelper;
import com.briveto.systemmodule.R;
import com.briveto.systemmodule.model.BatteryInfo;
import com.briveto.systemmodule.model.CapacityInfo;
import com.briveto.systemmodule.model.DeviceInfo;
import com.briveto.systemmodule.model.WifiInfo2;

public class SystemInfoShowFragemnt extends BasePresenterFragment implements SystemInfoShowContract.View2 {
    @BindView(R.id.progressbar_desposite)
    RoundCornerProgressBar mProgressBarDesposit;
    @BindView(R.id.progressbar_memory)
    RoundCornerProgressBar mProgressBarMempry;
    @BindView(R.id.progressbar_battery)
    RoundCornerProgressBar mProgressBarBattery;
    @BindView(R.id.text_device_brand)
    TextView mTextDeviceBrand;
    @BindView(R.id.text_device_model)
    TextView mTextDeviceModel;
    @BindView(R.id.text_device_product)
    TextView mTextDeviceProduct;
    @BindView(R.id.text_system_release)
    TextView mTextSystemRelease;
    @BindView(R.id.desposite_data)
    TextView mTextDespositeData;
    @BindView(R.id.memory_data)
    TextView mTextMemoryData;
    @BindView(R.id.battery_data)
    TextView mTextBatteryData;
    @BindView(R.id.wifi_data)
    TextView mTextWifiData;
    @BindView(R.id.container_Speedup_cpu)
    ConstraintLayout mDespositeSpeedup;
    @BindView(R.id.container_clean_memory)
    ConstraintLayout mMemoryClean;
    @BindView(R.id.container_save_power)
    ConstraintLayout mBatterySave;
    @BindView(R.id.container_speedup_wifi)
    ConstraintLayout mWifiSpeedup;
    @BindView(R.id.image_bar)
    ImageView mImageBar;
    /**
     * Created in initBatteryHelper and unregistered in onDestroy.
     */
    private BatteryHelper mBatteryHelper;
    public SystemInfoShowFragemnt() {
    }

    @Override
    protected BasePresenter createPresenter() {
        // Goes through newPresenter so a subclass can supply its own SystemInfoShowPresenter;
        // initData casts presenter to that type.
        return newPresenter();
    }

    protected SystemInfoShowPresenter newPresenter() {
        return new SystemInfoShowPresenter();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        // The toolbar is looked up in the host activity's layout, so the host must be an
        // AppCompatActivity that contains R.id.toolbar_system.
        activity.setSupportActionBar((Toolbar)activity.findViewById(R.id.toolbar_system));
        activity.getSupportActionBar().setHomeButtonEnabled(true);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Unregistering stops the battery listener from calling the presenter after the fragment
        // is destroyed.
        mBatteryHelper.unregister();
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_systeminfo_show;
    }

    @Override
    protected void initData() {
        // The battery helper is created before any load, and all five sections are then requested
        // one after another.
        setupStatusBar();
        initBatteryHelper();

        ((SystemInfoShowPresenter) presenter).loadDeviceInfo();
        ((SystemInfoShowPresenter) presenter).loadDepositInfo();
        ((SystemInfoShowPresenter) presenter).loadMemoryInfo();
        ((SystemInfoShowPresenter) presenter).loadBatteryInfo();
        ((SystemInfoShowPresenter) presenter).loadWifiInfo();
    }

    private void setupStatusBar() {
        // Looks up the platform status_bar_height dimension by name; if it is absent, the id is 0
        // and the height stays 0, which collapses the bar image.
        int resourceId = context.getApplicationContext().getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        int statusHeight = 0;
        if (resourceId > 0) {
            statusHeight = context.getApplicationContext().getResources().getDimensionPixelSize(resourceId);
        }

        // Size the bar image to the system status bar height
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(mImageBar.getLayoutParams());
        // The new params copy the image's existing margins, and only the height is replaced with
        // the status bar height.
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(layoutParams);
        params.height = statusHeight;
        mImageBar.setLayoutParams(params);
    }
    private void initBatteryHelper() {
        mBatteryHelper = new BatteryHelper(context);
        mBatteryHelper.register(new BatteryHelper.BatteryListener() {
            @Override
            public void onBatteryChanged(IntTriple intTriple) {
                // A null reading is ignored; otherwise the presenter reloads battery info itself
                // rather than using the triple's values.
                if (intTriple != null) {
                    ((SystemInfoShowPresenter) presenter).loadBatteryInfo();
                }
            }
        });
    }
    @Override
    public void showDeviceInfo(DeviceInfo model) {
        mTextDeviceBrand.setText(model.getSystemBrand());
        mTextDeviceModel.setText(model.getSystemModel());
        mTextDeviceProduct.setText(model.getSystemProduct());
        mTextSystemRelease.setText(model.getSystemRelease());
    }

    @Override
    public void showDepositInfo(CapacityInfo model) {
        // Progress is available divided by total, then multiplied by 100, so the bar shows the
        // available share.
        mProgressBarDesposit.setProgress(model.getAvailable()/model.getTotal()*100);
        mTextDespositeData.setText(model.getSummary());
    }

    @Override
    public void showMemoryInfo(CapacityInfo model) {
        // Same formula as the deposit bar, applied to the memory reading.
        mProgressBarMempry.setProgress(model.getAvailable()/model.getTotal()*100);
        mTextMemoryData.setText(model.getSummary());
    }

    @Override
    public void showBatteryInfo(BatteryInfo model) {
        mProgressBarBattery.setProgress(model.getPercent());
        // The status string is parsed as HTML, so any markup in it is shown as formatting.
        mTextBatteryData.setText(Html.fromHtml(model.getStatus()));
    }

    @Override
    public void showWifiInfo(WifiInfo2 model) {
        mTextWifiData.setText(model.getSsid());
    }
    @OnClick(R.id.container_Speedup_cpu)
    public void clickDespositeSpeedup() {
        // Opens the memory scan screen, then records the boost analytics event.
        Intent intent = new Intent(context, MemoryScanActivity.class);
        startActivity(intent);
        AnalyticsEvents.trackEvent3(context, AnalyticsEvents.homeStartBoost);
    }
    @OnClick(R.id.container_clean_memory)
    public void clickMemoryClean() {
        // Posts an EmptyModel on the event bus instead of starting an activity; whatever
        // subscribes to that event performs the action.
        EventBusUtils.post(new EmptyModel());
    }
    @OnClick(R.id.container_save_power)
    public void clickBatterySave() {
        Intent intent = new Intent(context, BatteryScanActivity.class);
        // Started through the context rather than the fragment's own startActivity, as the other
        // handlers do.
        context.startActivity(intent);
        AnalyticsEvents.trackEvent3(context, AnalyticsEvents.homeStartBatterySaver);
    }
    @OnClick(R.id.container_speedup_wifi)
    public void clickWifiSpeedup() {
        AnalyticsEvents.trackEvent2(AnalyticsEvents.toolStartWifiSecurityButtonClick);
        // The analytics event is sent first; both branches then open WifiScanActivity and differ
        // only in the IS_WIFI_CONNECTED extra, which carries the current connection state.
        if (WifiHelper.getInstance(context).isWifiConnected()) {
            Intent intent = new Intent(context, WifiScanActivity.class);
            intent.putExtra("IS_WIFI_CONNECTED",true);
            startActivity(intent);
        } else {
           Intent intent = new Intent(context, WifiScanActivity.class);
            intent.putExtra("IS_WIFI_CONNECTED",false);
            startActivity(intent);
        }
    }
}

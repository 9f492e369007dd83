/*
 * Hosts the Wi-Fi check screen and switches to a result page when the check ends. onInitialized
 * reads the connection flag from the launch intent, registers a Wi-Fi state receiver and adds a
 * WifiSafeFragment with this activity as its scan-finished listener. onScanFinished replaces that
 * fragment with a ResultEndFragment whose text reflects the flag. If Wi-Fi is turned off while the
 * check fragment is showing, the receiver makes it show a speed of 0, which also schedules
 * onScanFinished.
 */
package com.module.wifi.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.module.wifi.R;
import com.briveto.base.ui.base.BasePresenter;
import com.briveto.comm.end.ResultEndFragment;
import com.briveto.comm.ui.BaseResultActivity;
import com.briveto.comm.utils.AnalyticsEvents;

public class WifiScanActivity extends BaseResultActivity implements WifiScanView, WifiSafeFragment.OnScanFinishedListener {

    /**
     * Guards registerWifiReceiver against a second registration and onDestroy against
     * unregistering a receiver that was never registered.
     */
    private boolean mReceiverRegistered = false;

    private WifiStateReceiver receiver;
    /**
     * Read once at start-up and never updated by the receiver, so the result text reflects the
     * state at launch.
     */
    private boolean mIsWifiConnected;

    @Override
    protected BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    protected int getNativeAdPlacementId() {
        return R.array.native_wifi_ids;
    }

    @Override
    protected int getInterstitialPlacementId() {
        return R.array.inter_wifi_ids;
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.wifi_main);
    }

    protected WifiScanPresenter buildPresenter() {
        return new WifiScanPresenter();
    }

    @Override
    protected void onInitialized() {
        // Defaults to false when the launching intent lacks the IS_WIFI_CONNECTED extra, which
        // leads to the not-connected result text.
        mIsWifiConnected = getIntent().getBooleanExtra("IS_WIFI_CONNECTED", false);
        super.onInitialized();
        mTopView.setBackgroundColor(getResources().getColor(R.color.fragment_end_bc));
        mContainer.setBackgroundColor(getResources().getColor(R.color.fragment_end_bc));
        registerWifiReceiver();
        WifiSafeFragment wifiSafeFragment = new WifiSafeFragment();
        wifiSafeFragment.setListener(this);
        // commitAllowingStateLoss lets the add go through even after the activity state has been
        // saved, at the cost of the change being lost on restore.
        mFragmentManager.beginTransaction().add(getContainerId(), wifiSafeFragment).commitAllowingStateLoss();
    }

    /**
     * 注册Wi-Fi状态改变广播接收器
     */
    private void registerWifiReceiver() {
        if (!mReceiverRegistered) {
            IntentFilter filter = new IntentFilter();
            receiver = new WifiStateReceiver();
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            registerReceiver(receiver, filter);
            mReceiverRegistered = true;
        }
    }

    @Override
    public void onScanFinished() {
        endListener = new ResultEndFragment();
        Bundle b = new Bundle();
        if(mIsWifiConnected)
            b.putString("data", getResources().getString(R.string.safe));
        else
            b.putString("data", getResources().getString(R.string.wifi_not_conn));

        ((Fragment)endListener).setArguments(b);
        // Replacing the container removes the check fragment, so its onDestroy then stops the
        // presenter and cancels its animators.
        mFragmentManager.beginTransaction().replace(getContainerId(), (Fragment)endListener).commitAllowingStateLoss();
        AnalyticsEvents.trackEvent3(this, AnalyticsEvents.toolWifiSecurityResultPageShow);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null && mReceiverRegistered) {
            unregisterReceiver(receiver);
            mReceiverRegistered = false;
        }

    }

    private class WifiStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                // The action is checked again, so any intent other than WIFI_STATE_CHANGED_ACTION
                // is ignored.
                if (!TextUtils.isEmpty(action) && action.equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
                    int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
                            WifiManager.WIFI_STATE_UNKNOWN);
                    // Only the disabled state is handled; every other state falls through and does
                    // nothing.
                    switch (wifiState) {
                        case WifiManager.WIFI_STATE_DISABLED: {
                            // Once onScanFinished has run, the container holds the result
                            // fragment, so the instanceof check makes later disable events do
                            // nothing.
                            Fragment fragment = mFragmentManager.findFragmentById(getContainerId());
                            if (fragment instanceof WifiSafeFragment) {
                                ((WifiSafeFragment) fragment).showSpeed(-1);
                            }
                            break;
                        }
                    }
                }
            }
        }
    }
}

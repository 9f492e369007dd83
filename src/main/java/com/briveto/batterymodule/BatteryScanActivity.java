/*
 * Hosts the battery flow as a series of fragments swapped into one container: a scan screen while
 * the presenter lists user apps, a results list, a clean screen and a final result page.
 * onInitialized chooses between starting a scan and going straight to the end page. The presenter
 * calls showResults when the scan finishes. resultText, set by showCleanResult, decides the
 * wording of the end page. Every swap uses commitAllowingStateLoss.
 */
package com.briveto.batterymodule;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.briveto.base.ui.base.BasePresenter;
import com.briveto.batterymodule.fragment.BatteryCleanFragment;
import com.briveto.batterymodule.fragment.BatteryResultFragment;
import com.briveto.batterymodule.fragment.BatteryScanFragment;
import com.briveto.batterymodule.fragment.model.AppEntity;
import com.briveto.batterymodule.fragment.model.ItemType;
import com.briveto.comm.end.ResultEndFragment;
import com.briveto.comm.ui.BaseResultActivity;
import com.briveto.comm.utils.AnalyticsEvents;

import java.util.ArrayList;

public class BatteryScanActivity extends BaseResultActivity implements BatteryScanContract.ScanView {

    /**
     * This stays empty until showCleanResult stores a result, and showEndPage reads it to choose
     * its message.
     */
    private String resultText = "";

    @Override
    protected BasePresenter createPresenter() {
        // onInitialized casts presenter to BatteryScanPresenter, so this must keep returning that
        // type.
        return loadSecondNativeAd();
    }


    @Override
    public void loadNativeAds() {

    }

    @Override
    protected int getNativeAdPlacementId() {
        return R.array.native_battery_ids;
    }

    @Override
    protected int getInterstitialPlacementId() {
        return R.array.inter_battery_ids;
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.battery_title);
    }

    /**
     * Despite its name, this only creates the presenter.
     */
    protected BatteryScanPresenter loadSecondNativeAd(){
        return new BatteryScanPresenter();
    }

    @Override
    protected void onInitialized() {
        super.onInitialized();
        mTopView.setBackgroundColor(getResources().getColor(R.color.fragment_end_bc));
        // isScanReady is false when the presenter has no scanner or the scanner reports that no
        // scan is needed.
        if (((BatteryScanPresenter) presenter).isScanReady()) {
            BatteryScanFragment scanFragment = new BatteryScanFragment();
            mFragmentManager.beginTransaction().replace(getContainerId(), scanFragment).commitAllowingStateLoss();
            ((BatteryScanPresenter) presenter).scanApps();
        } else {
            loadFirstNativeAd();
            showEndPage();
        }
    }

    public void showEndPage() {
        AnalyticsEvents.trackEvent2(AnalyticsEvents.batteryResultPageShow);
        Bundle args = new Bundle();
        // With no clean result, the page shows the already-optimized text. Otherwise it formats
        // the result into the battery_result string and has the presenter record the scan through
        // cancelScan.
        if (TextUtils.isEmpty(resultText)) {
            args.putString("data", getResources().getString(R.string.battery_end_page_optimized));
        } else {
            args.putString("data", getString(R.string.battery_result, "" + resultText));
            ((BatteryScanPresenter) presenter).cancelScan();
        }

        // The fragment is kept in endListener, a field of the base activity, as well as being
        // shown.
        endListener = new ResultEndFragment();
        ((Fragment) endListener).setArguments(args);
        mFragmentManager.beginTransaction().replace(getContainerId(), (Fragment) endListener).commitAllowingStateLoss();
    }

    @Override
    public void showResults(ArrayList<AppEntity> applistSize) {

        // An empty scan skips the results list and goes straight to the end page.
        if (applistSize.isEmpty()) {
            loadFirstNativeAd();
            showEndPage();
        } else {
            BatteryResultFragment fragment = new BatteryResultFragment();

            // Each entry is reset to a normal item, with no app number and an empty hour and
            // minute, before the list is handed to the fragment.
            for (int i = 0; i < applistSize.size(); i++) {
                applistSize.get(i).setMainType(ItemType.NORMAL);
                applistSize.get(i).setAppNum(-1);
                applistSize.get(i).setHour("");
                applistSize.get(i).setMinute("");
            }
            fragment.addItems(applistSize);

            mFragmentManager.beginTransaction().replace(getContainerId(), fragment).commitAllowingStateLoss();
        }
    }

    public void showCleanResult(String result, ArrayList<AppEntity> scanList) {
        loadFirstNativeAd();
        resultText = result;
        BatteryCleanFragment fragment = new BatteryCleanFragment();
        // Entries with no package name are dropped. Stepping i back after a removal re-checks the
        // index the next entry shifted into, so for [a, null, null, b] both nulls are removed and
        // a and b remain.
        for (int i = 0; i < scanList.size(); i++) {
            if (scanList.get(i).getPackageName() == null) {
                scanList.remove(i);
                i--;
            }
        }
        fragment.addNames(scanList);
        mFragmentManager.beginTransaction().replace(getContainerId(), fragment).commitAllowingStateLoss();
    }

}

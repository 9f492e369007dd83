/*
 * Feeds SystemInfoShowContract.View2. Each load method fetches one reading from SystemInfoProvider
 * and passes it straight to the matching show method. Device info is built from Build fields
 * instead. Every call runs synchronously and uses view without a check, so a view must be attached
 * before any load.
 */
package com.briveto.systemmodule.Fragment;

import android.content.Context;
import android.os.Build;

import com.briveto.base.Logger;
import com.briveto.base.ui.base.BasePresenter;
import com.briveto.systemmodule.SystemInfoPresenter;
import com.briveto.systemmodule.util.SystemInfoProvider;
import com.briveto.systemmodule.model.BatteryInfo;
import com.briveto.systemmodule.model.CapacityInfo;
import com.briveto.systemmodule.model.DeviceInfo;
import com.briveto.systemmodule.model.WifiInfo2;

public class SystemInfoShowPresenter extends BasePresenter<SystemInfoShowContract.View2> {
    /**
     * The tag text is taken from SystemInfoPresenter's class name, not from this class.
     */
    private final String TAG = SystemInfoPresenter.class.getSimpleName();
    @Override
    public void attach(Context context, SystemInfoShowContract.View2 view) {
        super.attach(context, view);
    }
    public void loadDeviceInfo() {
        pushDeviceInfo();
    }
    public void loadDepositInfo() {
        // The deposit section is filled from getMemoryInfo, while loadMemoryInfo below uses
        // getStorageInfo.
        CapacityInfo memoryInfo = SystemInfoProvider.getMemoryInfo();
        view.showDepositInfo(memoryInfo);
        Logger.log(TAG,"");
    }
    public void loadMemoryInfo() {
        CapacityInfo storageInfo = SystemInfoProvider.getStorageInfo();
        view.showMemoryInfo(storageInfo);
        Logger.log(TAG,"");
    }
    public void loadBatteryInfo() {
        BatteryInfo batteryInfo = SystemInfoProvider.getBatteryInfo();
        view.showBatteryInfo(batteryInfo);
        Logger.log(TAG,"");
    }
    public void loadWifiInfo() {
        WifiInfo2 wifiInfo = SystemInfoProvider.getWifiInfo();
        view.showWifiInfo(wifiInfo);
        Logger.log(TAG,"");
    }
    private void pushDeviceInfo() {
        String systemBrand = Build.BRAND;
        Logger.log(TAG,""+systemBrand);
        String systemModel = Build.MODEL;
        Logger.log(TAG,""+systemModel);
        String systemRelease = Build.VERSION.RELEASE;
        Logger.log(TAG,""+systemRelease);
        DeviceInfo model = new DeviceInfo(0);
        model.setSystemBrand(systemBrand);
        model.setSystemModel(systemModel);
        // PRODUCT is set directly and is not logged like the other three fields.
        model.setSystemProduct(Build.PRODUCT);
        model.setSystemRelease(systemRelease);
        view.showDeviceInfo(model);
    }


}

/*
 * Lists what the system info screen must display: device details, two capacity readings, battery
 * state and the Wi-Fi name.
 */
package com.briveto.systemmodule.Fragment;

import com.briveto.base.ui.base.callbacks.UiMarker;
import com.briveto.systemmodule.model.BatteryInfo;
import com.briveto.systemmodule.model.CapacityInfo;
import com.briveto.systemmodule.model.DeviceInfo;
import com.briveto.systemmodule.model.WifiInfo2;

public interface SystemInfoShowContract {
    interface View2 extends UiMarker {
        void showDeviceInfo(DeviceInfo model);
        /**
         * This and showMemoryInfo both take CapacityInfo; the fragment draws each as a progress
         * bar plus summary text.
         */
        void showDepositInfo(CapacityInfo model);
        void showMemoryInfo(CapacityInfo model);
        void showBatteryInfo(BatteryInfo model);
        void showWifiInfo(WifiInfo2 model);

    }

}

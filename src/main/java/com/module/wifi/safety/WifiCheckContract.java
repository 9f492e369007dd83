/*
 * Pairs the view and presenter of the Wi-Fi check screen. For each check step the view first gets
 * its item and later the filled-in result, plus speed, overall result and reset calls. The
 * presenter adds saving, a no-connection result and bulk cancellation on top of Lifecycle's start
 * and stop.
 */
package com.module.wifi.safety;

import java.util.List;

public class WifiCheckContract {

    public interface View2 extends Attachable<Presenter>{

        void showWifiName(String wifiName);

        void showWifiItem(CheckItem item);
        void showWifiResult(CheckItem checked);

        void showNetworkCheckItem(CheckItem item);
        void showNetworkCheckResult(CheckItem item);

        void showNetworkConnectedItem(CheckItem item);
        void showNetworkConnectedResult(CheckItem item);

        void showSecurityItem(CheckItem item);
        void showSecurityResult(CheckItem item);

        void showLevelItem(CheckItem item);
        void showLevelResult(CheckItem item);

        void setSpeedVisible(boolean visible);
        void showSpeed(double speed);
        void showSpeedItem(CheckItem item);
        void showSpeedResult(CheckItem it);
        void showAverageSpeed(double speed);

        /**
         * problems is the presenter's own list object, passed by reference rather than copied.
         */
        void showResult(String riskTitle, String subtitle, List<String> problems);
        void showNewWifiWarning();

        void showChecking();
        void hideChecking();
        void finishLevelCheck();
        void setSpeedLoading(boolean visible);

        void resetWifiCheck();
        void resetSpeedCheck();
        void clearResults();

    }

    public interface Presenter extends Lifecycle {

        void saveResult();
        void showNoConnection();
        void disposeAll();
    }
}

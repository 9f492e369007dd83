/*
 * Presenter for WifiScanView with no behaviour beyond BasePresenter.
 */
package com.module.wifi.ui;

import com.briveto.base.ui.base.BasePresenter;

public class WifiScanPresenter extends BasePresenter<WifiScanView> {
    public WifiScanPresenter() {
    }

}

/*
 * Presenter for the scanning screen, adding nothing to BasePresenter.
 */
package com.briveto.batterymodule.fragment;

import com.briveto.base.ui.base.BasePresenter;

public class BatteryScanPresenter extends BasePresenter<BatteryScanView> {
}

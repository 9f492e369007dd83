/*
 * Presenter for the cleaning screen, adding nothing to BasePresenter.
 */
package com.briveto.batterymodule.fragment;

import com.briveto.base.ui.base.BasePresenter;

public class BatteryCleanPresenter extends BasePresenter<BatteryCleanView> {
}

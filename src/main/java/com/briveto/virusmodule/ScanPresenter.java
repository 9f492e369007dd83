/*
 * Presenter typed to ScanView, adding nothing to its base presenter.
 */
package com.briveto.virusmodule;

import com.briveto.base.ui.base.BasePresenter;

public class ScanPresenter extends BasePresenter<ScanView> {
}

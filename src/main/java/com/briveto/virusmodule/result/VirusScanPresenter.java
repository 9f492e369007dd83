/*
 * Presenter for VirusScanView that adds nothing to BasePresenter.
 */
package com.briveto.virusmodule.result;

import com.briveto.base.ui.base.BasePresenter;

public class VirusScanPresenter extends BasePresenter<VirusScanView> {
}

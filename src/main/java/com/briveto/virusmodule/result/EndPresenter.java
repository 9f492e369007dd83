/*
 * Empty presenter typed to VirusScanCallback, created by VirusEndFragment.buildPresenter.
 */
package com.briveto.virusmodule.result;

import com.briveto.base.ui.base.BasePresenter;

public class EndPresenter extends BasePresenter<VirusScanCallback> {
}

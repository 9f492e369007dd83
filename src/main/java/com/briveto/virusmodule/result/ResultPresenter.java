/*
 * Empty presenter typed to ResultView, created by VirusResultFragment.buildPresenter.
 */
package com.briveto.virusmodule.result;

import com.briveto.base.ui.base.BasePresenter;

public class ResultPresenter extends BasePresenter<ResultView> {
}

/*
 * Presenter for the scan activity, adding nothing to its base.
 */
package com.module.memoryscan.ui.main;

import com.briveto.base.ui.base.BasePresenter;

public class MemoryScanPresenter extends BasePresenter<MemoryScanView> {
}

/*
 * Presenter for the scan animation page, adding nothing to BasePresenter.
 */
package com.module.cpu.ui.main;

import com.briveto.base.ui.base.BasePresenter;

public class CpuAnimationPresenter extends BasePresenter<CpuAnimationView>{
}

package com.module.applockmodule.mvp;

import com.briveto.base.ui.base.BasePresenter;

/**
 * Adds no behaviour to BasePresenter. It is bound to LockContract.LockContractView.
 */
public class LockPresenter extends BasePresenter<LockContract.LockContractView> {
}

package com.module.applockmodule.mvp;

import com.briveto.base.ui.base.BasePresenter;

/**
 * Adds no behaviour to BasePresenter. It is bound to PasswordVerifyContract.PasswordVerifyView.
 */
public class GestureUnlockPresenter extends BasePresenter<PasswordVerifyContract.PasswordVerifyView> {
}

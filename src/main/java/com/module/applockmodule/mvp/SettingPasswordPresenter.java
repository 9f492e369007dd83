package com.module.applockmodule.mvp;

import com.briveto.base.ui.base.BasePresenter;

/**
 * Adds no behaviour to BasePresenter. It is bound to SettingContract.SettingView.
 */
public class SettingPasswordPresenter extends BasePresenter<SettingContract.SettingView> {
}

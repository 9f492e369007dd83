/*
 * Presenter for SettingNewActivity that adds nothing to BasePresenter.
 */
package com.security.antivirus.booster.master.ui.setting.set;

import com.briveto.base.ui.base.BasePresenter;

public class SettingNewPresenter extends BasePresenter<SettingNewView> {

}

/*
 * Presenter for SettingFragment that adds nothing to BasePresenter.
 */
package com.security.antivirus.booster.master.ui.setting.set;

import com.briveto.base.ui.base.BasePresenter;

public class SettingFragmentPresenter extends BasePresenter<SettingFragmentView> {


}

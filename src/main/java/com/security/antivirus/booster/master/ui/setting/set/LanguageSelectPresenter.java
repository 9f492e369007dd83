/*
 * Presenter for LanguageSelectFragment that adds nothing to BasePresenter.
 */
package com.security.antivirus.booster.master.ui.setting.set;

import com.briveto.base.ui.base.BasePresenter;

public class LanguageSelectPresenter extends BasePresenter<LanguageSelectView> {

}

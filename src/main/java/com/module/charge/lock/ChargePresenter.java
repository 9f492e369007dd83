/*
 * Empty presenter for ChargeActivity; all of its behaviour comes from BasePresenter.
 */
package com.module.charge.lock;

import com.briveto.base.ui.base.BasePresenter;

public class ChargePresenter extends BasePresenter<ChargeView> {

}

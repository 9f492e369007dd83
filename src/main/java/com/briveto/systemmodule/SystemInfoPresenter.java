/*
 * Presenter for SystemInfoActivity, with no behavior beyond BasePresenter.
 */
package com.briveto.systemmodule;

import com.briveto.base.ui.base.BasePresenter;

public class SystemInfoPresenter extends BasePresenter<SystemInfoActivityContract> {


}

/*
 * Presenter with no behavior of its own, returned by ResultEndFragment.newPresenter.
 */
package com.briveto.comm.end;

import com.briveto.base.ui.base.BasePresenter;

public class ResultEndPresenter extends BasePresenter {


}

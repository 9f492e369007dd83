/*
 * Declares the view type LockPresenter is bound to; the contract has no methods of its own.
 */
package com.module.applockmodule.mvp;

import com.briveto.base.ui.base.callbacks.UiMarker;

public interface LockContract {

    /**
     * Marker view for LockPresenter. It declares no callbacks.
     */
    interface LockContractView extends UiMarker {
    }
}

/*
 * Holds the view type that GestureUnlockPresenter binds to; the contract itself adds no methods.
 */
package com.module.applockmodule.mvp;

import com.briveto.base.ui.base.callbacks.UiMarker;

public interface PasswordVerifyContract {

    /**
     * Marker view for GestureUnlockPresenter. It declares no callbacks.
     */
    interface PasswordVerifyView extends UiMarker {
    }
}

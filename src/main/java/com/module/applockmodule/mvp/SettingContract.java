/*
 * Holds the view type SettingPasswordPresenter binds to; no methods are declared here.
 */
package com.module.applockmodule.mvp;

import com.briveto.base.ui.base.callbacks.UiMarker;

public interface SettingContract {

    /**
     * Marker view for SettingPasswordPresenter. It declares no callbacks.
     */
    interface SettingView extends UiMarker {
    }
}

/*
 * Callbacks PollingPresenter sends to its view on each tick and on stop.
 */
package com.module.notifymodule.ui.setting;

import com.briveto.base.ui.base.callbacks.UiMarker;

public interface SettingContract {

    interface View2 extends UiMarker {

        void onTick();

        void onFinish();
    }
}

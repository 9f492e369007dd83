/*
 * Callbacks through which the result presenter pushes the saved hours and minutes, as strings, to
 * the result screen.
 */
package com.briveto.batterymodule.fragment;

import com.briveto.base.ui.base.callbacks.UiMarker;

public interface BatteryResultContract {
    interface BatteryResultView extends UiMarker {

        void setHours(String hours);

        void setMinutes(String minutes);

    }
}

/*
 * View contract for the cleaning screen, declaring nothing beyond UiMarker.
 */
package com.briveto.batterymodule.fragment;

import com.briveto.base.ui.base.callbacks.UiMarker;

public interface BatteryCleanView extends UiMarker {
}

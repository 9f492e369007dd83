/*
 * View contract for the scanning screen, declaring nothing beyond UiMarker.
 */
package com.briveto.batterymodule.fragment;

import com.briveto.base.ui.base.callbacks.UiMarker;

public interface BatteryScanView extends UiMarker {
}

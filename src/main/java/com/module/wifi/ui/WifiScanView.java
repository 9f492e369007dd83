/*
 * Marker view type for WifiScanActivity, adding nothing to UiMarker.
 */
package com.module.wifi.ui;

import com.briveto.base.ui.base.callbacks.UiMarker;

public interface WifiScanView extends UiMarker {
}

/*
 * Marker view type for the scan activity, declaring no methods.
 */
package com.module.memoryscan.ui.main;

import com.briveto.base.ui.base.callbacks.UiMarker;

public interface MemoryScanView extends UiMarker {
}

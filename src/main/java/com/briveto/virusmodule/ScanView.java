/*
 * Marker interface tagging the scan screen as a UI for its presenter.
 */
package com.briveto.virusmodule;

import com.briveto.base.ui.base.callbacks.UiMarker;

public interface ScanView extends UiMarker {
}

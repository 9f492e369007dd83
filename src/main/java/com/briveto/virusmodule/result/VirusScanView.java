/*
 * View contract for VirusScanFragment, with no methods beyond UiMarker.
 */
package com.briveto.virusmodule.result;

import com.briveto.base.ui.base.callbacks.UiMarker;

public interface VirusScanView extends UiMarker {
}

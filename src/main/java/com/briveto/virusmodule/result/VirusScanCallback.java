/*
 * Marker interface extending UiMarker, with no methods of its own.
 */
package com.briveto.virusmodule.result;

import com.briveto.base.ui.base.callbacks.UiMarker;

public interface VirusScanCallback extends UiMarker {

}

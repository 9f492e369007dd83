/*
 * Marker view interface with no methods, implemented by VirusResultFragment.
 */
package com.briveto.virusmodule.result;

import com.briveto.base.ui.base.callbacks.UiMarker;

public interface ResultView extends UiMarker {
}

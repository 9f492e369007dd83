/*
 * Marker contract for the system info activity; it adds nothing to UiMarker.
 */
package com.briveto.systemmodule;

import com.briveto.base.ui.base.callbacks.UiMarker;

public interface SystemInfoActivityContract extends UiMarker {

}

/*
 * Marker view interface with no methods, implemented by ResultEndFragment.
 */
package com.briveto.comm.end;

import com.briveto.base.ui.base.callbacks.UiMarker;

public interface ResultEndView extends UiMarker {

}

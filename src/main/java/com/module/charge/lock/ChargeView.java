/*
 * Marker view type for ChargePresenter; it declares nothing of its own.
 */
package com.module.charge.lock;

import com.briveto.base.ui.base.callbacks.UiMarker;

public interface ChargeView extends UiMarker {

}

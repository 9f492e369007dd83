/*
 * Package-private marker view type for ChargingLockPresenter.
 */
package com.module.charge.lock;

import com.briveto.base.ui.base.callbacks.UiMarker;

interface ChargingView extends UiMarker {

}

package com.briveto.photomodule;

import com.briveto.base.ui.base.callbacks.UiMarker;

/**
 * Marker view for PhotoSelectPresenter. It declares no callbacks.
 */
public interface PhotoSelectView extends UiMarker {
}

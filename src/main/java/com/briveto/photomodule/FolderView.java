/*
 * View contract for FolderPresenter, with no methods beyond UiMarker.
 */
package com.briveto.photomodule;

import com.briveto.base.ui.base.callbacks.UiMarker;

public interface FolderView extends UiMarker {
}

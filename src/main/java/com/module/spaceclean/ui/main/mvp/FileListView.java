/*
 * View contract for FileListPresenter; declares no methods beyond UiMarker.
 */
package com.module.spaceclean.ui.main.mvp;

import com.briveto.base.ui.base.callbacks.UiMarker;

public interface FileListView extends UiMarker {
}

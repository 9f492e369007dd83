package com.briveto.photomodule;

import com.briveto.base.ui.base.callbacks.UiMarker;
import com.briveto.photomodule.data.CategoryFile;

/**
 * View for PhotoSelectPresenter: told when a photo is selected or unselected.
 */
public interface PhotoSelectView extends UiMarker {

    void onPhotoSelected(CategoryFile file, int count, int maxNum);

    void onPhotoUnselected(CategoryFile file, int count, int maxNum);
}

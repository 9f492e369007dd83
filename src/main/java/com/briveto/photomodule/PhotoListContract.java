/*
 * Groups the view contract for private photo lists, which receive loaded CategoryFile lists.
 */
package com.briveto.photomodule;

import com.briveto.base.ui.base.callbacks.UiMarker;
import com.briveto.photomodule.data.CategoryFile;

import java.util.List;

public interface PhotoListContract {

    interface PhotoListView extends UiMarker {

        void onPhotosLoaded(List<CategoryFile> pictures);

    }
}

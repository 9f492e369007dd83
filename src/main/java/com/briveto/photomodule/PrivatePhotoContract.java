/*
 * View contract whose one callback, onComplete, PhotoPresenter calls after loading.
 */
package com.briveto.photomodule;

import com.briveto.base.ui.base.callbacks.UiMarker;

public interface PrivatePhotoContract {

    interface PrivatePhotoView extends UiMarker {

        void onComplete();
    }
}

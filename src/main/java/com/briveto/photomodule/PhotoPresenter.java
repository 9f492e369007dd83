/*
 * Drives the private-photo view. updatePhotos hands files to a LocalFileManager, which reports
 * back through the Callback methods here. When loading completes, the presenter broadcasts a
 * PhotosChangedEvent and then notifies the view on the main thread.
 */
package com.briveto.photomodule;

import android.content.Context;

import com.briveto.basemodule.helper.EventBusUtils;
import com.briveto.base.thread.ThreadUtils;
import com.briveto.base.ui.base.BasePresenter;
import com.briveto.photomodule.event.PhotosChangedEvent;
import com.briveto.photomodule.data.CategoryFile;
import com.briveto.photomodule.data.LocalFileManager;
import com.briveto.photomodule.data.PrivacyFileManager;

import java.util.ArrayList;

public class PhotoPresenter extends BasePresenter<PrivatePhotoContract.PrivatePhotoView> implements PrivacyFileManager.Callback {
    private PrivacyFileManager repository;


    @Override
    public void attach(Context context, PrivatePhotoContract.PrivatePhotoView view) {
        super.attach(context, view);
        // The repository is created only here, so updatePhotos must not be called before attach.
        repository = new LocalFileManager(this.context);
    }

    public void updatePhotos(ArrayList<CategoryFile> categoryFiles) {
        repository.load(categoryFiles, this);
    }

    @Override
    public void onComplete() {
        EventBusUtils.post(new PhotosChangedEvent());
        // The view call is posted to the main thread and null-checked when it runs, because the
        // view may detach in between.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    view.onComplete();
                }
            }
        });
    }

    @Override
    public void onProgress(CategoryFile categoryFile, int n, int count) {

    }

}

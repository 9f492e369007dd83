/*
 * Loads private photos for a PhotoListView. loadPhotos subscribes to the repository's photo stream
 * on the io scheduler and delivers each emitted list on the main thread to handlePhotos.
 * handlePhotos logs the list's size and passes it to the view if one is attached. attach must run
 * first, because it creates the repository and the disposable container, and detach disposes every
 * subscription made since then.
 */
package com.briveto.photomodule;

import android.content.Context;

import com.briveto.base.Logger;
import com.briveto.base.ui.base.BasePresenter;
import com.briveto.photomodule.data.CategoryFile;
import com.briveto.photomodule.data.LocalPrivateFileRepository;
import com.briveto.photomodule.data.PrivateFileRepository;

import java.util.List;

public class PrivatePhotoPresenter extends BasePresenter<PhotoListContract.PhotoListView> {
    private PrivateFileRepository repository;
    private io.reactivex.disposables.CompositeDisposable disposables;
    private final String TAG = PrivatePhotoPresenter.class.getSimpleName();

    @Override
    public void attach(Context context, PhotoListContract.PhotoListView view) {
        super.attach(context, view);

        repository = new LocalPrivateFileRepository(this.context);
        // A fresh container is made on each attach, because a disposed CompositeDisposable
        // immediately disposes anything added to it later.
        disposables = new io.reactivex.disposables.CompositeDisposable();
    }

    public void loadPhotos() {
        // The subscription is tracked so detach can cancel it; every emitted list reaches
        // handlePhotos, so one load may update the view more than once.
        disposables.add(
                repository.getPhotos()
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribeWith(new io.reactivex.subscribers.DisposableSubscriber<List<CategoryFile>>() {
                            @Override
                            public void onNext(List<CategoryFile> categoryFiles) {
                                handlePhotos(categoryFiles);
                            }

                            @Override
                            public void onError(Throwable t) {
                            }

                            @Override
                            public void onComplete() {
                            }
                        })
        );
    }


    public void handlePhotos(List<CategoryFile> categoryFiles) {
        // Expects a non-null list; the size is logged even when no view is attached.
        Logger.d(TAG, "receive private photo--->" + categoryFiles.size());
        if (view != null) {
            view.onPhotosLoaded(categoryFiles);
        }
    }

    @Override
    public void detach() {
        super.detach();
        // The container is null only when detach runs without an earlier attach.
        if (disposables != null) {
            disposables.dispose();
        }

    }
}

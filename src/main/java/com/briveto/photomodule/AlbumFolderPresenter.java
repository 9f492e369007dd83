/*
 * Fetches album folders from an AlbumRepository on an I/O thread and passes each emitted list to
 * the attached view on the main thread. attach builds the repository and a fresh subscription
 * container, and loadAlbumFolders must run after it. detach disposes pending work, and the view
 * check in onFoldersLoaded keeps results from reaching a view that is gone.
 */
package com.briveto.photomodule;

import android.content.Context;

import com.briveto.base.ui.base.BasePresenter;
import com.briveto.photomodule.data.AlbumDataSource;
import com.briveto.photomodule.data.AlbumFolder;
import com.briveto.photomodule.data.AlbumRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.List;

/**
 * Loads the album folders and sends them to the attached view.
 */
public class AlbumFolderPresenter extends BasePresenter<AlbumFolderContract.AlbumFolderView>  {

  private AlbumDataSource dataSource;
  private CompositeDisposable subscriptions;

  @Override
  public void attach(Context context, AlbumFolderContract.AlbumFolderView view) {
    super.attach(context, view);
    // Built from the inherited context field rather than the parameter, so it relies on
    // super.attach having run first.
    dataSource = new AlbumRepository(this.context);
    // A new container is made on each attach because a disposed CompositeDisposable immediately
    // disposes anything added to it later.
    subscriptions = new CompositeDisposable();
  }

  /**
   * Loads the album folders in the background and delivers them on the main thread.
   */
  public void loadAlbumFolders() {
    // Needs attach to have been called first, since both dataSource and subscriptions are null
    // before that.
    subscriptions.add(dataSource.getAlbumFolders()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new DisposableSubscriber<List<AlbumFolder>>() {
      @Override
      public void onComplete() {

      }

      @Override
      public void onNext(List<AlbumFolder> albumFolders) {
        onFoldersLoaded(albumFolders);
      }

      @Override
      public void onError(Throwable e) {

      }
    }));
  }

  @Override
  public void detach() {
    super.detach();
    if (subscriptions != null) {
      subscriptions.dispose();
    }
  }

  private void onFoldersLoaded(List<AlbumFolder> folders) {
    if (view != null) {
      view.showAlbumFolders(folders);
    }
  }
}

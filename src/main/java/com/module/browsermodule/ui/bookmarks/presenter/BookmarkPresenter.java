/*
 * Connects the bookmark repository to the bookmark screen using RxJava. Loading and removal both
 * run their repository streams on the io scheduler and pass the resulting list to showBookmarks on
 * the Android main thread. Every subscription goes into one CompositeDisposable that
 * disposeSubscriptions clears.
 */
package com.module.browsermodule.ui.bookmarks.presenter;

import androidx.core.util.Preconditions;

import com.module.browsermodule.model.BookmarkItem;
import com.module.browsermodule.repository.SearchRepositoryImpl;
import com.briveto.base.ui.base.BasePresenter;

import io.reactivex.functions.Consumer;

import java.util.List;

import org.reactivestreams.Subscription;

public class BookmarkPresenter extends BasePresenter<BookmarkContract.View2> {
    private SearchRepositoryImpl bookmarkModel;
    private io.reactivex.disposables.CompositeDisposable disposables;
    public BookmarkPresenter(SearchRepositoryImpl bookmarkModel,BookmarkContract.View2 view){
        // Both arguments are checked up front, so a null repository or view fails at construction
        // rather than at the first load.
        this.bookmarkModel = Preconditions.checkNotNull(bookmarkModel);
        this.view = Preconditions.checkNotNull(view);
        disposables = new io.reactivex.disposables.CompositeDisposable();
    }

    public void loadBookmarks(){
        disposables.add(bookmarkModel.observeBookmarks()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(Subscription o) throws Exception {
                        onSubscribe(o);
                    }

                    public void onSubscribe(Subscription subscription)
                            throws Exception {
                       view.showLoading2();
                    }
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onBookmarksLoaded));
    }


    private void onBookmarksLoaded(List<BookmarkItem> bookmarkItems) throws Exception {
        view.showBookmarks(bookmarkItems);
    }

    public void disposeSubscriptions() {
        // clear disposes the current subscriptions but leaves the container usable, so later loads
        // can still be added.
        disposables.clear();
    }


    public void filterBookmarks(List<BookmarkItem>  bookmarkItems) {
        // Whatever list the removal stream emits is shown in place of the current one.
        disposables.add(bookmarkModel.removeBookmarks(bookmarkItems)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onBookmarksFiltered));
    }

    private void onBookmarksFiltered(List<BookmarkItem> bookmarkItems) throws Exception {
        view.showBookmarks(bookmarkItems);
    }
}

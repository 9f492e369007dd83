package com.module.browsermodule.ui.bookmarks.presenter;

import androidx.core.util.Preconditions;

import com.module.browsermodule.model.BookmarkItem;
import com.module.browsermodule.repository.SearchRepositoryImpl;
import com.briveto.base.ui.base.BasePresenter;

import io.reactivex.functions.Consumer;

import java.util.List;

import org.a.c;

/**
 * Loads and deletes bookmarks through the repository and pushes each resulting list to the view.
 * Every subscription is added to disposables. Call disposeSubscriptions when the view goes away.
 */
public class BookmarkPresenter extends BasePresenter<BookmarkContract.View> {
    private SearchRepositoryImpl bookmarkModel;
    private io.reactivex.b.a_2 disposables;
    public BookmarkPresenter(SearchRepositoryImpl bookmarkModel,BookmarkContract.View view){
        // Both collaborators are required. A null argument fails here rather than at first use.
        this.bookmarkModel = Preconditions.checkNotNull(bookmarkModel);
        this.view = Preconditions.checkNotNull(view);
        disposables = new io.reactivex.b.a_2();
    }

    public void loadBookmarks(){
        disposables.a(bookmarkModel.observeBookmarks()
                .b(io.reactivex.g.a_2.b())
                .a(new Consumer<c>() {
                    @Override
                    public void accept(c o) throws Exception {
                        onSubscribe(o);
                    }

                    // Shows the loading state when the stream is subscribed to, before any list
                    // arrives.
                    public void onSubscribe(c subscription)
                            throws Exception {
                       view.showLoading2();
                    }
                })
                .a(io.reactivex.a.b.a_2.a())
                .b(this::onBookmarksLoaded));
    }


    private void onBookmarksLoaded(List<BookmarkItem> bookmarkItems) throws Exception {
        view.showBookmarks(bookmarkItems);
    }

    public void disposeSubscriptions() {
        disposables.c();
    }


    /**
     * Removes the given bookmarks and shows the list the repository emits afterwards.
     */
    public void filterBookmarks(List<BookmarkItem>  bookmarkItems) {
        disposables.a(bookmarkModel.removeBookmarks(bookmarkItems)
                .b(io.reactivex.g.a_2.b())
                .a(io.reactivex.a.b.a_2.a())
                .b(this::onBookmarksFiltered));
    }

    private void onBookmarksFiltered(List<BookmarkItem> bookmarkItems) throws Exception {
        view.showBookmarks(bookmarkItems);
    }
}

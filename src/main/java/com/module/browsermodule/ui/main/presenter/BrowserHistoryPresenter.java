/*
 * Reads search settings and home content from SearchRepository and pushes them to a View2, which
 * the constructor stores in the inherited view field. load runs a fixed sequence of one-shot
 * reads: shortcut URL groups, hot-word state, search engine icon, search bar flag and menu flag.
 * refreshView can be called again later with flags that redraw only part of the hot-word area.
 * subscribeHotWords starts an asynchronous bookmark load whose subscription stays in disposables
 * until dispose clears it.
 */
package com.module.browsermodule.ui.main.presenter;

import com.module.browsermodule.model.BookmarkItem;
import com.module.browsermodule.model.HotWord;
import com.module.browsermodule.model.HotWordLists;
import com.module.browsermodule.repository.SearchRepository;
import com.briveto.base.ui.base.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.reactivestreams.Subscription;

public class BrowserHistoryPresenter extends BasePresenter<BrowserHistoryContract.View2> {
    private SearchRepository model;
    /**
     * Holds each subscription started here. clear disposes them but leaves the container usable,
     * so subscribeHotWords can run again after dispose.
     */
    private CompositeDisposable disposables;

    public BrowserHistoryPresenter(SearchRepository model, BrowserHistoryContract.View2 viewer) {
        this.model = model;
        this.view = viewer;
        this.disposables = new CompositeDisposable();
    }

    /**
     * Each step reads the repository synchronously on the calling thread; bookmarks arrive
     * separately through subscribeHotWords.
     */
    public void load() {
        showHistoryCount();
        refreshView(false, false);
        showHistoryItems();
        showSecurityState();
        showCleanIcon();
    }

    public void dispose() {
        disposables.clear();
    }

    public boolean isCleanable() {
        return model.isSearchBarShown();
    }

    /**
     * The stored search URL and the input go to the repository, which builds the result;
     * isSearching is passed through unchanged.
     */
    public String formatTitle(boolean isSearching, String input) {
        String searchUrl = model.getSearchUrl();
        return model.resolveSearchUrl(
                isSearching,
                searchUrl,
                input);
    }

    public String buildUrl(HotWord hotWord) {
        return model.buildSearchUrl(model.getSearchSuggestUrl(), hotWord);
    }

    private void showHistoryCount() {
        view.showUrlGroups(model.getShortcutPages());
    }

    /**
     * When hot words exist there are three cases. A first load (isRefresh false) turns on loading,
     * clean and security and calls showHistory, which is what load gets from refreshView(false,
     * false). A refresh with isDisplay shows the security view and the selection, and a refresh
     * without it shows the cleaned history. With no hot words, updateButtons hides the matching
     * controls instead.
     */
    public void refreshView(boolean isRefresh, boolean isDisplay) {
        HotWordLists hotWordLists = model.getHotWordPages();
        if (hotWordLists.getHotWords().size() > 0) {
            if (isRefresh) {
                if (isDisplay) {
                    view.setSecurityVisible(true);
                    view.showSelection(hotWordLists);
                } else {
                    view.setLoadingVisible(true);
                    view.setCleanEnabled(true);
                    view.showCleanedHistory(hotWordLists);
                }
            } else {
                view.setLoadingVisible(true);
                view.setCleanEnabled(true);
                view.setSecurityVisible(true);
                view.showHistory(hotWordLists);
            }
        } else {
            updateButtons(isRefresh, isDisplay);
        }
    }

    private void updateButtons(boolean isRefresh, boolean isDisplay) {
        if (isRefresh) {
            updateCleanState(isDisplay);
        } else {
            hideButtons();
        }
    }

    private void hideButtons() {
        view.setLoadingVisible(false);
        view.setCleanEnabled(false);
        view.setSecurityVisible(false);
    }

    /**
     * isCleaned is refreshView's isDisplay flag. True hides only the security view; false hides
     * loading and clean, the same views the non-empty refresh branch turns on for each flag.
     */
    private void updateCleanState(boolean isCleaned) {
        if (isCleaned) {
            view.setSecurityVisible(false);
        } else {
            view.setLoadingVisible(false);
            view.setCleanEnabled(false);
        }
    }


    private void showHistoryItems() {
        view.showCount(model.getSearchEngineIcon());
    }

    private void showSecurityState() {
        view.setHotWordsVisible(model.isSearchBarShown());
    }

    private void showCleanIcon() {
        view.setIconVisible(model.isMoreMenuEnabled());
    }

    /**
     * Loads the home bookmarks off the main thread and hands them to the view.
     */
    public void subscribeHotWords() {

        // subscribeOn runs the repository work on the io pool, and observeOn delivers the results
        // on the Android main thread so that the view can be touched.
        disposables.add(model.observeHomeBookmarks()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe((Consumer<Subscription>) subscription -> { })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(hotWordList -> onHotWordsLoaded(hotWordList))
        );
    }

    /**
     * Declared as throwing because it is called from the subscribe lambda, whose Consumer.accept
     * may throw.
     */
    private void onHotWordsLoaded(List<BookmarkItem> items) throws Exception {
        view.showHotWords(items);
    }


}

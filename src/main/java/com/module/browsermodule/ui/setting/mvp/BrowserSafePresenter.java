/*
 * Presenter that reads search engines from a SearchRepository and pushes them to its view on
 * loadData, and writes a chosen engine URL back to the repository rather than to the view.
 */
package com.module.browsermodule.ui.setting.mvp;

import com.module.browsermodule.repository.SearchRepository;
import com.briveto.base.ui.base.BasePresenter;

public class BrowserSafePresenter extends BasePresenter<BrowserSafeContract.View> {

    private SearchRepository repository;

    private io.reactivex.disposables.CompositeDisposable disposables;

    public BrowserSafePresenter(SearchRepository searchRepository, BrowserSafeContract.View view) {
        repository = searchRepository;
        this.view = view;
        disposables = new io.reactivex.disposables.CompositeDisposable();
    }

    /**
     * Runs synchronously on the caller's thread, and whatever list the repository returns, null
     * included, goes to the view unchanged.
     */
    private void loadSearchEngines() {
        view.showSearchEngines(repository.getSearchEngines());
    }

    public void loadData() {
        loadSearchEngines();
    }

    public void setSearchEngineUrl(String url) {
        repository.setSearchEngineUrl(url);
    }

    public void release() {

    }
}

/*
 * Mediates between a search screen and SearchRepositoryImpl: most methods pass straight through to
 * the repository, search runs a repository call off the main thread and reports back on it, and a
 * local active flag drives the view's progress indicator. Calling stop when the screen goes away
 * drops any pending search subscription.
 */
package com.module.browsermodule.ui.search.contract;

import androidx.core.util.Preconditions;

import com.module.browsermodule.repository.SearchRepositoryImpl;
import com.briveto.base.ui.base.BasePresenter;

public class SearchPresenter extends BasePresenter<SearchContract.View2> {
    private SearchRepositoryImpl model;
    private boolean active;
    /**
     * Collects the subscriptions made by search so stop can cancel them together; clear keeps the
     * container usable afterwards.
     */
    private io.reactivex.disposables.CompositeDisposable disposables;

    public SearchPresenter(SearchRepositoryImpl repository, SearchContract.View2 view) {
        super();
        this.view = view;
        this.model = Preconditions.checkNotNull(repository);
        this.disposables = new io.reactivex.disposables.CompositeDisposable();
    }

    public void start() {
        refreshView();
    }

    public void stop() {
        disposables.clear();
    }

    public boolean hasSuggestions() {
        return model.isSearchBarShown();
    }

    public void setSaveHistory(boolean saveHistory) {
        model.setSearchBarShown(saveHistory);
    }

    public boolean isOfflineMode() {
        return model.isShortcutClicked();
    }

    public void setIncognito(boolean offlineMode) {
        model.setShortcutClicked(offlineMode);
    }

    /**
     * 处理搜索
     */
    public void search(String url, String title, boolean saveToolbarUpdateTime) {
        // Repository work runs on the io scheduler and the result comes back on the main thread,
        // where onSearchResult updates the view.
        disposables.add(model.addBookmark(url, title, saveToolbarUpdateTime)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> onSearchResult(result)));
    }

    private void onSearchResult(String result) throws Exception {
        view.showEmpty();
    }

    /**
     * 更新搜索记录
     */
    public void addHistory(String title) {
        model.removeBookmark(title);
    }

    /**
     * 或者最后一次修改时间
     */
    public Long getLastUpdateTime() {
        return model.getHomeClickTime();
    }

    /**
     * 清楚历史记录
     */
    public void clearHistory() {
        model.resetHomeClickTime();
    }

    public String buildUrl(boolean isUrl, String queryOrUrl) {
        // The engine URL is fetched from the repository on each call and passed with the flag and
        // input to resolveSearchUrl.
        String searchEngineUrl = model.getSearchUrl();
        return model.resolveSearchUrl(isUrl, searchEngineUrl, queryOrUrl);
    }

    public boolean isValidUrl(String url) {
        return model.isBookmarked(url);
    }

    private void refreshView() {
        if (null != view) {
            view.showCount(model.getSearchEngineIcon());
        }
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void activate() {
        // Only a change from false to true shows progress, so repeated calls have no extra effect;
        // deactivate mirrors this, and setActive changes the flag without touching the view.
        if (!active) {
            active = true;
            if (null != view) {
                view.showProgress();
            }
        }
    }

    public void deactivate() {
        if (active) {
            active = false;
            if (null != view) {
                view.hideProgress();
            }
        }
    }
}

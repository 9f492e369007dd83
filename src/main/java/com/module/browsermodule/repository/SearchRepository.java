/*
 * Declares the search and home-page data the browser module asks for: search url templates and how
 * they are filled, the chosen engine and its icon, shortcut and hot-word pages, home bookmarks as
 * a stream, and two display flags.
 */
package com.module.browsermodule.repository;

import com.module.browsermodule.model.HotWord;
import com.module.browsermodule.model.HotWordLists;
import com.module.browsermodule.model.BookmarkItem;
import com.module.browsermodule.model.SpeedDialItem;

import io.reactivex.Flowable;

import java.util.List;

public interface SearchRepository {

    String getSearchUrl();

    String buildSearchUrl(String searchUrl, HotWord hotWord);

    String resolveSearchUrl(boolean isUrl, String searchUrl, String url);

    void setSearchEngineUrl(String searchEngineUrl);

    String getSearchSuggestUrl();

    List<List<SpeedDialItem>> getShortcutPages();

    List<SpeedDialItem> getSearchEngines();

    int getSearchEngineIcon();

    boolean isSearchBarShown();

    boolean isMoreMenuEnabled();

    Flowable<List<BookmarkItem>> observeHomeBookmarks();

    HotWordLists getHotWordPages();
}

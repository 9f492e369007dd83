/*
 * Declares the callbacks a screen implements so that BrowserHistoryPresenter can push lists
 * (shortcut URL groups, hot words, bookmarks) and visibility or enabled flags for its controls to
 * it.
 */
package com.module.browsermodule.ui.main.presenter;

import com.module.browsermodule.model.BookmarkItem;
import com.module.browsermodule.model.HotWordLists;
import com.module.browsermodule.model.SpeedDialItem;
import com.briveto.base.ui.base.callbacks.UiMarker;

import java.util.List;

public interface BrowserHistoryContract {

    interface View2 extends UiMarker {

        /**
         * The presenter passes the repository's search engine icon value here.
         */
        void showCount(int count);

        void showHistory(HotWordLists hotWordLists);

        /**
         * The presenter passes the home bookmarks loaded by subscribeHotWords here.
         */
        void showHotWords(List<BookmarkItem> hotWordLists);

        void showCleanedHistory(HotWordLists hotWordLists);

        void showUrlGroups(List<List<SpeedDialItem>> urlItems);

        void setLoadingVisible(boolean isShow);

        void showSelection(HotWordLists hotWordLists);

        void setCleanEnabled(boolean isEnabled);

        void setSecurityVisible(boolean isVisibly);

        void setHotWordsVisible(boolean isVisibly);

        void setIconVisible(boolean isVisibly);
    }

}

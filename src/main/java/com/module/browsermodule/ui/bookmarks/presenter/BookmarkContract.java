/*
 * Declares the screen callbacks the bookmark presenter drives: showing a loading state and showing
 * a list of bookmarks.
 */
package com.module.browsermodule.ui.bookmarks.presenter;

import com.module.browsermodule.model.BookmarkItem;
import com.briveto.base.ui.base.callbacks.UiMarker;

import java.util.List;

public interface BookmarkContract {
    interface View2 extends UiMarker{
        void showLoading2();

        void showBookmarks(List<BookmarkItem> bookmarks);
    }
}

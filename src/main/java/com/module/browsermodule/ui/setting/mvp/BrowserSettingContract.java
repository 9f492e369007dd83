/*
 * Declares the view callback that displays the current search engine URL.
 */
package com.module.browsermodule.ui.setting.mvp;

import com.briveto.base.ui.base.callbacks.UiMarker;

public interface BrowserSettingContract {

    interface View extends UiMarker {

        void showSearchEngineUrl(String searchEngineUrl);
    }
}

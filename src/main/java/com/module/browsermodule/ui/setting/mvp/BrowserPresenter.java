/*
 * Presenter that passes a chosen search engine URL straight to its settings view without storing
 * it; loadData and release do nothing.
 */
package com.module.browsermodule.ui.setting.mvp;

import com.briveto.base.ui.base.BasePresenter;

public class BrowserPresenter extends BasePresenter<BrowserSettingContract.View> {

    public BrowserPresenter(BrowserSettingContract.View view) {
        this.view = view;
    }

    public void loadData() {

    }

    public void setSearchEngineUrl(String url) {
        view.showSearchEngineUrl(url);
    }

    public void release() {

    }
}

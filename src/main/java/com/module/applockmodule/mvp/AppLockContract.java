/*
 * Declares the view side the presenter talks to; AppLockPresenter replaces the whole list through
 * showLockList for both loads and search results.
 */
package com.module.applockmodule.mvp;

import com.briveto.base.ui.base.callbacks.UiMarker;
import com.module.applockmodule.mvp.bean.CommLockInfo;

import java.util.List;

/**
 * Contract between the app list screens and AppLockPresenter.
 */
public interface AppLockContract {

    interface AppLockView extends UiMarker {

        /**
         * Replaces the shown list.
         */
        void showLockList(List<CommLockInfo> list);

        /**
         * Adds a batch after the rows already shown.
         */
        void appendLockList(List<CommLockInfo> list);
    }
}

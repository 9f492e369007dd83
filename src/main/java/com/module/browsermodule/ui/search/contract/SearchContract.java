/*
 * Declares the callbacks a search screen implements so a presenter can show a count, an empty
 * state and progress.
 */
package com.module.browsermodule.ui.search.contract;

import com.briveto.base.ui.base.callbacks.UiMarker;

public interface SearchContract {

    interface View2 extends UiMarker {

        void showCount(int searchEngineIcon);

        void showEmpty();

        void showProgress();

        void hideProgress();

    }

}

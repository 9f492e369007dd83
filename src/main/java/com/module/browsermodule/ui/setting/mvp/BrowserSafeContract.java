/*
 * Declares the single view callback through which a presenter hands over the list of search
 * engines to display.
 */
package com.module.browsermodule.ui.setting.mvp;

import com.module.browsermodule.model.SpeedDialItem;
import com.briveto.base.ui.base.callbacks.UiMarker;

import java.util.List;

public interface BrowserSafeContract {

    interface View extends UiMarker {

        void showSearchEngines(List<SpeedDialItem> searchEngines);
    }
}

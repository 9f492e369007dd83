/*
 * NotifySettingActivity implements View2. It forwards each call to its switch, to its mask or
 * loading view (set VISIBLE or GONE), or to one of its two list adapters.
 */
package com.module.notifymodule.ui.setting;

import com.module.notifymodule.core.model.AppInfo;
import com.briveto.base.ui.base.callbacks.UiMarker;

import java.util.List;

/**
 * Calls SettingPresenter makes on the settings screen: the on/off switch, the mask over the app
 * lists while off, loading, and the two app lists.
 */
public interface NotifyAppContract {

    interface View2 extends UiMarker {

        void setSwitchClickable(boolean clickable);

        void setSwitchChecked(boolean checked);

        void setMaskVisible(boolean visible);

        void setLoading(boolean loading);

        void showAllowedApps(List<AppInfo> apps);

        void showDisturbApps(List<AppInfo> apps);
    }
}

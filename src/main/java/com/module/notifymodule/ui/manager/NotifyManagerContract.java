/*
 * Defines what the notification manager screen's presenter can ask of its view: show grouped app
 * messages, enable the clean button, show loading or the empty-info view, and react when cleaning
 * ends.
 */
package com.module.notifymodule.ui.manager;

import com.module.notifymodule.core.model.AppMessage;
import com.briveto.base.ui.base.callbacks.UiMarker;

import java.util.List;

public interface NotifyManagerContract {

    interface NotifyManagerView extends UiMarker {

        void showGroups(boolean visible, List<AppMessage> messages);

        void setCleanEnabled(boolean enabled);

        void setLoading(boolean loading);

        void setNoInfoVisible(boolean visible);

        void onCleanFinished();

    }

}

/*
 * Marker view contract for the settings activity, declaring no methods.
 */
package com.security.antivirus.booster.master.ui.setting.set;

import com.briveto.base.ui.base.callbacks.UiMarker;

public interface SettingNewView extends UiMarker {

}

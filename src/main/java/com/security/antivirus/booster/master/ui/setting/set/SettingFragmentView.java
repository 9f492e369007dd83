/*
 * Marker view contract for the settings page, declaring no methods.
 */
package com.security.antivirus.booster.master.ui.setting.set;

import com.briveto.base.ui.base.callbacks.UiMarker;

public interface SettingFragmentView extends UiMarker {

}

/*
 * Empty marker type that ToolFragment1 implements so that ToolPresenter can be typed to it.
 */
package com.security.antivirus.booster.master.ui.main.tool;

import com.briveto.base.ui.base.callbacks.UiMarker;

public interface ToolView extends UiMarker {
}

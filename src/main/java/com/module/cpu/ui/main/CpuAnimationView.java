/*
 * View contract for the animation page, declaring nothing beyond UiMarker.
 */
package com.module.cpu.ui.main;

import com.briveto.base.ui.base.callbacks.UiMarker;

public interface CpuAnimationView extends UiMarker {

}

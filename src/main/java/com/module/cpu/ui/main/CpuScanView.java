/*
 * View contract for the scan screen, declaring nothing beyond UiMarker.
 */
package com.module.cpu.ui.main;

import com.briveto.base.ui.base.callbacks.UiMarker;

public interface CpuScanView extends UiMarker {

}

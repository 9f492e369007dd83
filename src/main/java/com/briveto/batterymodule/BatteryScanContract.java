/*
 * Defines the view callback through which the battery scan presenter delivers the scanned apps.
 */
package com.briveto.batterymodule;

import com.briveto.base.ui.base.callbacks.UiMarker;
import com.briveto.batterymodule.fragment.model.AppEntity;

import java.util.ArrayList;

public interface BatteryScanContract {
    public static interface ScanView extends UiMarker {
        void showResults(ArrayList<AppEntity> applistSize);
    }
}

/*
 * Only the XML constructor exists, and it forces indeterminate mode so the bar spins instead of
 * showing progress.
 */
package com.module.wifi.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Spinning indicator shown around the Wi-Fi icon while the checks run.
 */
public class SpinKitView extends ProgressBar {

    public SpinKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}

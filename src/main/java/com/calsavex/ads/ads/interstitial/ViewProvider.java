/*
 * Declares one method that supplies a View, which may throw AdViewException.
 */
package com.calsavex.ads.ads.interstitial;

import android.view.View;

import com.calsavex.ads.exceptions.AdViewException;

public interface ViewProvider {
    View getView() throws AdViewException;
}

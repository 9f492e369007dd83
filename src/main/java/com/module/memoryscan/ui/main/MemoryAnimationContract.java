/*
 * View callback that hands the animation screen its app count.
 */
package com.module.memoryscan.ui.main;

import com.briveto.base.ui.base.callbacks.UiMarker;

public interface MemoryAnimationContract {
    interface View2 extends UiMarker {
        void showCount(int count);
    }
}

/*
 * Presenter for ChargingLockActivity; its only work is to record, at construction, whether the
 * screen was on.
 */
package com.module.charge.lock;

import android.content.Context;
import android.os.PowerManager;

import com.briveto.base.ui.base.BasePresenter;

public class ChargingLockPresenter extends BasePresenter<ChargingView> {
    private boolean screenOn;

    public ChargingLockPresenter(Context context) {
        // 记录 Screen 是否亮着
        this.screenOn = ((PowerManager) context.getSystemService("power")).isScreenOn();
    }
}

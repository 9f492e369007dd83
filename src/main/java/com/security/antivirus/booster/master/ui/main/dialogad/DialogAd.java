/*
 * Listens to battery updates as soon as it is constructed and maps each update to at most one
 * prompt type. It passes that type to DialogAdHelper.showPrompt, which still applies the hourly
 * and daily limits. destroy must be called to stop listening.
 */
package com.security.antivirus.booster.master.ui.main.dialogad;

import android.content.Context;
import android.os.BatteryManager;

import com.briveto.comm.config.IntTriple;
import com.briveto.comm.config2.ConfigManager;
import com.briveto.comm.utils.BatteryHelper;

/**
 * Battery prompts from the moment it is created: the battery dropping to 20 % or 10 % while not
 * charging (types 4 and 3, when the low-battery prompt is on) and a hot battery (type 9, the CPU
 * cooler).
 */
public class DialogAd implements BatteryHelper.BatteryListener {
    /** 45 °C, in the battery's tenths of a degree. */
    private static final int HOT_TEMPERATURE = 450;

    private final Context context;
    private BatteryHelper batteryHelper;

    public DialogAd(Context context) {
        this.context = context;
        // Registration happens in the constructor, so an instance listens until destroy is called.
        batteryHelper = new BatteryHelper(context);
        batteryHelper.register(this);
    }

    @Override
    public void onBatteryChanged(IntTriple status) {
        // FULL counts as plugged in, so a full battery on the charger never triggers the
        // low-battery prompt.
        boolean charging = status.getSecond() == BatteryManager.BATTERY_STATUS_CHARGING
                || status.getSecond() == BatteryManager.BATTERY_STATUS_FULL;
        // The level must equal exactly 10 or 20. A reading that jumps from 21 straight to 19 never
        // fires.
        if (!charging && ConfigManager.getInstance().isNotifyOn()
                && (status.getThird() == 10 || status.getThird() == 20)) {
            // Level 10 maps to type 3 and level 20 maps to type 4.
            DialogAdHelper.showPrompt(context, status.getThird() == 10 ? 3 : 4);
        } else if (status.getFirst() >= HOT_TEMPERATURE) {
            DialogAdHelper.showPrompt(context, 9);
        }
    }

    public void destroy() {
        // The call can be repeated safely; after the first call the helper is null and nothing is
        // unregistered twice.
        if (batteryHelper != null) {
            batteryHelper.unregister();
            batteryHelper = null;
        }
    }
}

/*
 * On every TickHelper tick it picks the first due reminder in a fixed priority and hands it to
 * DialogAdHelper.showPrompt. The dates come from ConfigManager and the game list from AdProvider.
 * Ticks start in the constructor, and stop releases them.
 */
package com.security.antivirus.booster.master.ui.main.dialogad;

import android.content.Context;

import com.briveto.comm.config2.ConfigManager;
import com.briveto.comm.helper.TickHelper;
import com.security.antivirus.booster.master.clean.lib.utils.TimeUtils;

/**
 * Timed reminders from the moment it is created, checked on every clock tick: a virus scan older
 * than 3 days (type 7), a clean older than a day (type 8), installed games to boost (type 5), and
 * otherwise one general prompt on a day with no prompt yet (type 16).
 */
public class DialogAdLoader implements TickHelper.OnTickListener {
    private final Context context;
    private TickHelper tickHelper;

    public DialogAdLoader(Context context) {
        this.context = context;
        // Ticks begin as soon as the object is constructed.
        tickHelper = new TickHelper(context);
        tickHelper.setListener(this);
    }

    @Override
    public void onTick() {
        ConfigManager config = ConfigManager.getInstance();
        // Only the first matching branch runs. If showPrompt then blocks it on the hourly gap, the
        // lower reminders are not tried on this tick.
        if (TimeUtils.isDaysPassed(config.getVirusLastScan(), 3) && TimeUtils.isDaysPassed(config.getVirusAdTime(), 1)) {
            DialogAdHelper.showPrompt(context, 7);
        } else if (TimeUtils.isDaysPassed(config.getLastCleanTime(), 1) && TimeUtils.isDaysPassed(config.getCleanAdTime(), 1)) {
            DialogAdHelper.showPrompt(context, 8);
        } else if (!AdProvider.getAdList().isEmpty() && TimeUtils.isDaysPassed(config.getGameAdTime(), 1)) {
            DialogAdHelper.showPrompt(context, 5);
        } else if (!config.isDialogAdToday()) {
            DialogAdHelper.showPrompt(context, 16);
        }
    }

    public void stop() {
        // The call can be repeated safely; the helper is released only once.
        if (tickHelper != null) {
            tickHelper.release();
            tickHelper = null;
        }
    }
}

/*
 * Collects installed games into AdProvider and gates every prompt through showPrompt. showPrompt
 * reads the stored times from ConfigManager and returns early on a recent prompt. Otherwise it
 * starts LauncherAdActivity, which stores the new times, so the gate changes only after a prompt
 * is actually shown.
 */
package com.security.antivirus.booster.master.ui.main.dialogad;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.briveto.comm.config2.ConfigManager;
import com.security.antivirus.booster.master.clean.lib.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared by the prompt sources: keeps the list of installed games and shows the feature-prompt
 * popup (LauncherAdActivity) for a type. LauncherAdActivity records the time of each prompt (and
 * of types 5-9 per type), which gates the next one.
 */
public class DialogAdHelper {
    /** At most one prompt an hour, whatever its type. */
    private static final int PROMPT_GAP_HOURS = 1;

    /**
     * Called with the installed (non-system) apps each time they are read.
     */
    public static void notifyDataRefresh(List<PackageInfo> packages) {
        List<String> games = new ArrayList<>();
        for (PackageInfo info : packages) {
            ApplicationInfo app = info.applicationInfo;
            // The test reads as flag OR (Android O or later AND category game). The version check
            // comes first, so category is never read on older systems.
            if (app != null && ((app.flags & ApplicationInfo.FLAG_IS_GAME) != 0
                    || Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && app.category == ApplicationInfo.CATEGORY_GAME)) {
                games.add(info.packageName);
            }
        }
        // The whole list is replaced. An empty scan clears it, and the game prompt then stops.
        AdProvider.setAdList(games);
    }

    /**
     * Shows the popup for type unless a prompt was shown within the hour, or a type with its own
     * record (game, bluetooth, virus, junk, CPU) was shown within the day.
     */
    static void showPrompt(Context context, int type) {
        ConfigManager config = ConfigManager.getInstance();
        // elapsedHours truncates. A prompt 59 minutes ago gives 0 and is blocked; one 61 minutes
        // ago gives 1 and passes.
        if (TimeUtils.elapsedHours(config.getLauncherAdTime()) < PROMPT_GAP_HOURS) {
            return;
        }
        // Types outside 5 to 9 get 0, which always counts as passed, so only the hourly gap limits
        // them.
        long typeTime = type == 5 ? config.getGameAdTime() : type == 6 ? config.getBluetoothAdTime()
                : type == 7 ? config.getVirusAdTime() : type == 8 ? config.getCleanAdTime()
                : type == 9 ? config.getTempAdTime() : 0;
        // Example: a type 7 record from 20 hours ago is less than one whole day, so no prompt is
        // shown.
        if (!TimeUtils.isDaysPassed(typeTime, 1)) {
            return;
        }
        LauncherAdActivity.start(context, type);
    }
}

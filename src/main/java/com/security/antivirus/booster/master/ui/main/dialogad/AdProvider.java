/*
 * Holds the package names of installed games in one process-wide list, which DialogAdHelper
 * replaces and DialogAdLoader reads.
 */
package com.security.antivirus.booster.master.ui.main.dialogad;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The installed games the game-boost prompt is offered for (package names). DialogAdHelper
 * refills it whenever the installed apps are read; while it is empty no game prompt is shown.
 */
public class AdProvider {
    /**
     * Copy-on-write lets readers iterate while a refill replaces the contents, without a
     * ConcurrentModificationException.
     */
    private static final List<String> adList = new CopyOnWriteArrayList<>();

    public static List<String> getAdList() {
        return adList;
    }

    /**
     * Package-private, so only classes in this package refill the list. An empty argument empties
     * the list.
     */
    static void setAdList(List<String> games) {
        adList.clear();
        adList.addAll(games);
    }
}

/*
 * Keeps only items whose type is 2 and returns them in a new list, leaving the input unchanged.
 */
package com.security.antivirus.booster.master.clean.lib.utils;

import com.security.antivirus.booster.master.clean.source.boost.BoostItem;

import java.util.ArrayList;
import java.util.List;

public class ItemFilter {

  public static List<BoostItem> filterRunning(List<BoostItem> items) {
    List<BoostItem> filteredItems = new ArrayList<>();
    for (BoostItem item : items) {
      // Type 2 is what JunkScanner.prepareItems assigns to a launchable package that is on neither
      // ignore list.
      if (item.getType() == 2) {
        filteredItems.add(item);
      }
    }
    return filteredItems;
  }
}

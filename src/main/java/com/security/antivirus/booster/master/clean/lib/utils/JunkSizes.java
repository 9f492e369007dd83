/*
 * Adds up getSize over the non-null, checked items of a list, returning 0 for a null or empty
 * list.
 */
package com.security.antivirus.booster.master.clean.lib.utils;

import com.security.antivirus.booster.master.clean.lib.model.BaseJunk;

import java.util.List;

public class JunkSizes {

  public static long sumCheckedSize(List<BaseJunk> items) {
    if (items != null && !items.isEmpty()) {
      long size = 0L;

      for (BaseJunk item : items) {
        // Unchecked entries and null slots add nothing.
        if (item != null && item.isChecked()) {
          size += item.getSize();
        }
      }

      return size;
    }
    return 0L;
  }
}

/*
 * Holds one process-wide ignore list, empty until a caller adds to the returned list.
 * JunkScanner.prepareItems checks it and marks matching packages as type 1.
 */
package com.security.antivirus.booster.master.clean.lib.utils;

import java.util.ArrayList;
import java.util.List;

public class IgnoredPackages {

  private static final List<String> ignored = new ArrayList<>();

  public static List<String> get() {
    return ignored;
  }
}

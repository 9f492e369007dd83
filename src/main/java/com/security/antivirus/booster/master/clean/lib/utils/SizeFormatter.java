/*
 * Renders a byte count with one decimal in GB, MB or KB, using powers of 1024, or as whole bytes
 * below 1024.
 */
package com.security.antivirus.booster.master.clean.lib.utils;

import java.util.Locale;

public class SizeFormatter {

  public static String formatSize(long amount) {
    // Thresholds are binary. For example, 1536 gives "1.5 KB", 1023 gives "1023 B", and negative
    // values fall through to bytes.
    if (amount >= 1 << 30) {
      return String.format(Locale.ENGLISH, "%.1f GB", (float) amount / (1 << 30));
    } else if (amount >= 1 << 20) {
      return String.format(Locale.ENGLISH, "%.1f MB", (float) amount / (1 << 20));
    } else if (amount >= 1 << 10) {
      return String.format(Locale.ENGLISH, "%.1f KB", (float) amount / (1 << 10));
    }
    // Locale.ENGLISH fixes the output format regardless of the device locale.
    return String.format(Locale.ENGLISH, "%d B", amount);
  }
}

/*
 * Exposes one read-only enabled flag, false on a new instance.
 */
package com.module.browsermodule.model;

public class FeatureFlag {
  private boolean enabled;

  public FeatureFlag() {
  }

  public boolean isEnabled() {
    return enabled;
  }
}

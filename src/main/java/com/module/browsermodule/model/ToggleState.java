/*
 * Stores selected and enabled flags, both false at first, through setters only.
 */
package com.module.browsermodule.model;

public class ToggleState {
  private boolean selected, enabled;
  public ToggleState() {
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }
}
